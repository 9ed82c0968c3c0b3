/*
 * Mutable holder for one chat entry: text, a time string, a Bitmap and a Drawable image, plus two
 * flags. No field is checked or derived; callers set what applies and read it back.
 */
package com.peltalia.mycity.service.model;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public class CollabarationsMessagesDao {
    private String message, time;
    /**
     * Both flags start false, so an entry counts as neither a message nor outgoing until they are
     * set.
     */
    private boolean isMessage = false, isOutGoingMessage = false;
    private Bitmap imagePic;
    private Drawable image;

    public CollabarationsMessagesDao() {
    }

    public Drawable getImage() {
        return image;
    }

    public Bitmap getImagePic() {
        return imagePic;
    }

    public String getMessage() {
        return message;
    }

    public String getTime() {
        return time;
    }

    public boolean isMessage() {
        return isMessage;
    }

    public boolean isOutGoingMessage() {
        return isOutGoingMessage;
    }

    public void setImage(Drawable image) {
        this.image = image;
    }

    public void setImagePic(Bitmap imagePic) {
        this.imagePic = imagePic;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * This boolean overload sets the isMessage flag, not the text; setMessage(true) and
     * setMessage("true") change different fields.
     */
    public void setMessage(boolean message) {
        isMessage = message;
    }

    public void setOutGoingMessage(boolean outGoingMessage) {
        isOutGoingMessage = outGoingMessage;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
