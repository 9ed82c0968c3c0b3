/*
 * Static helpers that inflate layouts into AppCompat AlertDialogs and report user choices through
 * a PositionCallback. The info and alert variants both open the same non-cancelable two-text
 * dialog, whose positive button calls onYes with the callback's stored position. The selection
 * dialog returns the checked radio button's label. The timed message closes itself after five
 * seconds.
 */
package app.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.peltalia.mycity.utils.Utilities;

import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;

public class DialogHelper2 {




    /**
     * Behaves exactly like showAlertDialog: tag goes in the first text view and errorMsg in the
     * second.
     */
    public static void showInfoDialog(Context context, String errorMsg, String tag, PositionCallback callback) {
        showTwoTextDialog(context,errorMsg,tag,callback);

    }


    public static void showAlertDialog(Context context, String errorMsg, String tag, PositionCallback callback) {
        showTwoTextDialog(context,errorMsg,tag,callback);

    }

    /**
     * The dialog can be cancelled by back or outside touch, in which case the callback is never
     * called.
     */
    public static void showSelectionDialog(Context context,  PositionCallback callback) {
        AlertDialog.Builder builder=new AlertDialog.Builder(context);
        View view= LayoutInflater.from(context).inflate(LayoutIds.LAYOUT_SELECTION,null);
        builder.setView(view);

        RadioGroup radioGroup=view.findViewById(ViewIds.RADIO_GROUP);

        TextView btnOk=view.findViewById(ViewIds.BUTTON_OK);



        AlertDialog dialog = builder.create();
        dialog.setCancelable(true);
        dialog.show();
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int selectedId = radioGroup.getCheckedRadioButtonId();
                // RadioGroup reports -1 when nothing is checked; the dialog stays open and only a
                // toast is shown.
                if(selectedId==-1){
                    Utilities.showToast(context,context.getResources().getString(StringIds.SELECT_OPTION_PROMPT));
                }else {
                    // The checked id is looked up inside the inflated view, so the radio buttons
                    // must be part of that layout.
                    RadioButton radioButton = view.findViewById(selectedId);
                    // The callback's own stored position is passed back along with the chosen
                    // label, such as position 3 and its button text.
                    callback.onYes(callback.getPosition(),radioButton.getText().toString());
                    dialog.dismiss();
                }
            }
        });
    }


    public static void showTimedMessage(Context context, String msg) {

        androidx.appcompat.app.AlertDialog.Builder builder=new androidx.appcompat.app.AlertDialog.Builder(context);
        View view= LayoutInflater.from(context).inflate(LayoutIds.LAYOUT_MESSAGE,null);
        builder.setView(view);

        TextView message = view.findViewById(ViewIds.MESSAGE);


        message.setText(msg);


        androidx.appcompat.app.AlertDialog dialog = builder.create();
        dialog.setCancelable(true);
        dialog.show();

        // A Handler built with no arguments uses the calling thread's Looper, so this method must
        // run on a thread that has one, such as the main thread.
        final Handler handler = new Handler();
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        };

        // Removing the pending runnable on any dismissal keeps it from running after the user has
        // already closed the dialog.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                handler.removeCallbacks(runnable);
            }
        });

        // 5000 ms: the message closes itself five seconds after being shown unless it was
        // dismissed earlier.
        handler.postDelayed(runnable, 5000);
    }

    /**
     * Fills the two text views and wires the buttons; only the positive button notifies the
     * callback.
     */
    private static void showTwoTextDialog(Context context, String errorMsg, String tag, PositionCallback callback) {
        AlertDialog.Builder builder=new AlertDialog.Builder(context);
        View view= LayoutInflater.from(context).inflate(LayoutIds.LAYOUT_TWO_TEXT,null);
        builder.setView(view);

        TextView textFirst = view.findViewById(ViewIds.TEXT_FIRST);
        TextView textSecond = view.findViewById(ViewIds.TEXT_SECOND);
        Button yes = view.findViewById(ViewIds.BUTTON_POSITIVE);
        Button no = view.findViewById(ViewIds.BUTTON_NEGATIVE);



        textSecond.setText(errorMsg);
        textFirst.setText(tag);

        AlertDialog dialog = builder.create();
        // Not cancelable, so the dialog closes only through one of its two buttons.
        dialog.setCancelable(false);
        dialog.show();
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onYes(callback.getPosition());
                dialog.dismiss();
            }
        });
        // The negative button only closes the dialog; the callback hears nothing.
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });
    }

}
