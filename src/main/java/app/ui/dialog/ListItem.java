/*
 * Plain mutable holder for one list row: title, code, summary, note, icon bitmap, checked state
 * and link. Values are set and read through simple accessors with no validation; the checked flag
 * starts false.
 */
package app.ui.dialog;

import android.graphics.Bitmap;
import android.net.Uri;

public class ListItem {



    private String title;
    private String code;
    private String summary;
    private String note;
    private Bitmap icon;
    private boolean checked;
    private Uri link;

    public Bitmap getIcon() {
        return icon;
    }

    public String getSummary() {
        return summary;
    }

    public String getNote() {
        return note;
    }

    public String getCode() {
        return code;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setIcon(Bitmap icon) {
        this.icon = icon;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setLink(Uri link) {
        this.link = link;
    }
}
