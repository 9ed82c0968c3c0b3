/*
 * Builds a non-cancelable two-button dialog with a given title and message, and displays it as
 * soon as create runs. There is no separate show or dismiss. Each button closes the dialog and
 * then tells the listener which one was pressed. The setters change the button labels of the
 * dialog that is already on screen.
 */
package app.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;

import com.peltalia.customviews.PeltaliaButton;
import com.peltalia.customviews.PeltaliaTextView;

import app.resources.LayoutIds;
import app.resources.ViewIds;
import listeners.DialogListener;

public class MessageDialog {

    private AlertDialog dialog;
    private AlertDialog.Builder builder;

    private PeltaliaButton positiveButton;
    private PeltaliaButton negativeButton;

    private PeltaliaTextView titleView;
    private PeltaliaTextView messageView;

    private DialogListener listener;

    public MessageDialog(){

    }

    /**
     * Does nothing when activity is null, in which case the button setters have no views to write
     * to.
     */
    public void create(final Activity activity, final DialogListener listener, String title, String message){
        if(activity != null) {
            this.listener = listener;
            builder = new AlertDialog.Builder(activity);
            LayoutInflater inflater = LayoutInflater.from(activity);
            View view = inflater.inflate(LayoutIds.messageDialog, null);
            builder.setView(view);

            positiveButton = view.findViewById(ViewIds.positiveButton);
            negativeButton = view.findViewById(ViewIds.negativeButton);
            titleView = view.findViewById(ViewIds.title);
            messageView = view.findViewById(ViewIds.message);

            dialog = builder.create();
            // Without cancel, the back key and outside touches are ignored, so the buttons are the
            // only way to close the dialog.
            dialog.setCancelable(false);

            // The dialog is shown before the texts are filled in, yet the title and message still
            // appear because they are written into the views of the displayed dialog.
            dialog.show();

            titleView.setText(title);
            messageView.setText(message);

            positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    listener.onPositivebuttonClick();
                }
            });

            negativeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    listener.onNegativeButtonClick();
                }
            });
        }
    }

    /**
     * Works only after create has run with a non-null activity.
     */
    public void setNegativeText(String text){
        negativeButton.setText(text);
    }

    public void setPositiveText(String text){
        positiveButton.setText(text);
    }
}
