/*
 * Carries a list position into a dialog and receives the user's confirmation; subclasses override
 * whichever onYes form the dialog calls.
 */
package app.ui.dialog;

public class PositionCallback {
    private int position;
    public PositionCallback(int position){

        this.position=position;
    }
    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Called by the selection dialog with the stored position and the chosen option's text.
     */
    public void onYes(int i, String data) {
//        for override
    }

    /**
     * Called by the two-text dialog's positive button with only the stored position.
     */
    public void onYes(int optionPicked) {
    }
}
