/*
 * Wraps a non-cancelable AlertDialog built from a custom confirmation layout with a title,
 * message, note and two buttons. A caller runs create once with an Activity and a DialogListener,
 * fills in the texts through the setters, then calls show. Each button closes the dialog and then
 * reports which choice was made to the listener.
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
import listeners.DialogListener;

public class ConfirmDialog {

    private AlertDialog dialog;
    private AlertDialog.Builder builder;

    private PeltaliaButton positiveButton;
    private PeltaliaButton negativeButton;

    private PeltaliaTextView titleView;
    private PeltaliaTextView messageView;
    private PeltaliaTextView noteView;

    private DialogListener listener;

    public ConfirmDialog(){}

    /**
     * Does nothing when activity is null and leaves every field null. The click handlers capture
     * the listener parameter, not the field.
     */
    public void create(Activity activity, final DialogListener listener){
        if(activity != null) {
            this.listener = listener;
            builder = new AlertDialog.Builder(activity);
            LayoutInflater inflater = LayoutInflater.from(activity);
            View view = inflater.inflate(LayoutIds.confirmDialog, null);
            builder.setView(view);

            positiveButton = view.findViewById(ViewIds.positiveButton);
            negativeButton = view.findViewById(ViewIds.negativeButton);
            titleView = view.findViewById(ViewIds.title);
            messageView = view.findViewById(ViewIds.message);
            noteView = view.findViewById(ViewIds.note);

            dialog = builder.create();
            // With cancelable off, the back key and outside touches do not close the dialog, so
            // only the two buttons or dismiss end it.
            dialog.setCancelable(false);

            // The handlers dismiss whichever dialog the field holds at click time, which is
            // the one show displays. Each closes it before calling the listener.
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
     * Shows the dialog made in create, reusing it on every call.
     */
    public void show(){
        // Both builder and dialog are set by create, so create must have run with a non-null
        // activity before show.
        if(dialog == null) {
            dialog = builder.create();
            dialog.setCancelable(false);
        }
        dialog.show();
    }

    public void dismiss(){
        // These checks let dismiss run before create, or on a dialog that is already hidden, with
        // no effect.
        if(dialog != null && dialog.isShowing()){
            dialog.dismiss();
        }
    }

    /**
     * Like the other setters, this writes straight into the inflated view, so it works before or
     * after show but needs create to have run first.
     */
    public void setTitle(String text){
        titleView.setText(text);
    }

    public void setMessage(String text){
        messageView.setText(text);
    }

    public void setNegativeText(String text){
        negativeButton.setText(text);
    }

    public void setPositiveText(String text){
        positiveButton.setText(text);
    }

    public void setSpannedMessage(SpannableStringBuilder text){
        messageView.setText(text);
    }
}
