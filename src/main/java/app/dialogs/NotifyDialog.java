/*
 * Builds an AlertDialog from the notify layout. create inflates it, keeps the title, message,
 * description and next-button views in fields, and wires both buttons; the setters then write
 * straight to those views. Until create runs those fields are null, so only dismiss tolerates
 * being called first.
 */
package app.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;

import com.peltalia.customviews.PeltaliaButton;
import com.peltalia.customviews.PeltaliaTextView;

import app.resources.LayoutIds;
import app.resources.ViewIds;
import dialoglisteners.QuantelaNotifyDialogListener;

/**
 * A non-cancelable notice with a "next" and a "close" button, each of which closes it before
 * calling the listener. Call create before the setters and show.
 */
public class NotifyDialog {

    private AlertDialog dialog;

    private PeltaliaTextView titleView;
    private PeltaliaTextView messageView;
    private PeltaliaTextView descriptionView;
    private PeltaliaButton nextButton;

    public void create(Activity activity, final QuantelaNotifyDialogListener listener) {
        View view = LayoutInflater.from(activity).inflate(LayoutIds.notifyDialog, null);
        titleView = view.findViewById(ViewIds.title);
        messageView = view.findViewById(ViewIds.message);
        descriptionView = view.findViewById(ViewIds.description);
        nextButton = view.findViewById(ViewIds.nextButton);
        dialog = new AlertDialog.Builder(activity).setView(view).create();
        // Because the dialog is non-cancelable, back presses and outside taps do not close it;
        // only the two buttons or dismiss do.
        dialog.setCancelable(false);
        nextButton.setOnClickListener(v -> {
            // Closing first means the listener can open another dialog without this one still
            // being on screen.
            dialog.dismiss();
            listener.onNextButtonClick();
        });
        view.findViewById(ViewIds.closeButton).setOnClickListener(v -> {
            dialog.dismiss();
            listener.onCloseButtonClick();
        });
    }

    /**
     * After a button has closed the dialog, show reopens the same dialog with its last texts.
     */
    public void show() {
        dialog.show();
    }

    public void dismiss() {
        // Does nothing before create or once the dialog is closed, so repeated calls have no
        // effect.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void setTitle(String text) {
        titleView.setText(text);
    }

    public void setSpannedMessage(SpannableStringBuilder text) {
        messageView.setText(text);
    }

    public void setDescription(String text) {
        descriptionView.setText(text);
    }

    public void setNextText(String text) {
        nextButton.setText(text);
    }
}
