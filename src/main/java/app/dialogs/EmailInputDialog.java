/*
 * Shows a non-cancelable dialog that asks for an email address and checks it before reporting it.
 * A caller runs create, optionally sets the texts, and calls show. The positive button trims the
 * input and rejects it if it is empty or fails isValidEmail. When the input passes, the button
 * hides the keyboard, stores the address for getEmail and calls the listener while the dialog
 * stays open. The negative button closes the dialog and then calls the listener.
 */
package app.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.peltalia.customviews.PeltaliaButton;
import com.peltalia.customviews.PeltaliaTextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;

import listeners.DialogListener;

public class EmailInputDialog {

    private AlertDialog dialog;
    private AlertDialog.Builder builder;

    private PeltaliaButton positiveButton;
    private PeltaliaButton negativeButton;

    private PeltaliaTextView titleView;
    private PeltaliaTextView messageView;
    private EditText emailInput;

    private DialogListener listener;

    private String email;

    public EmailInputDialog(){}

    /**
     * Does nothing when activity is null, and the activity is kept by the handlers for error
     * strings and hiding the keyboard.
     */
    public void create(final Activity activity, final DialogListener listener){
        if(activity != null) {
            this.listener = listener;
            builder = new AlertDialog.Builder(activity);
            LayoutInflater inflater = LayoutInflater.from(activity);
            View view = inflater.inflate(LayoutIds.emailInputDialog, null);
            builder.setView(view);

            positiveButton = view.findViewById(ViewIds.positiveButton);
            negativeButton = view.findViewById(ViewIds.negativeButton);
            titleView = view.findViewById(ViewIds.title);
            emailInput = view.findViewById(ViewIds.emailInput);
            messageView = view.findViewById(ViewIds.message);

            dialog = builder.create();
            dialog.setCancelable(false);

            positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The trimmed text is what gets checked and stored, so surrounding spaces
                    // never reach getEmail.
                    String text = emailInput.getText().toString().trim();
                    // Each failed check marks the field with an error, moves focus to it and
                    // returns, so the listener only hears about input that passed both checks.
                    if(TextUtils.isEmpty(text)){
                        emailInput.requestFocus();
                        emailInput.setError(activity.getString(StringIds.emailEmpty));
                        return;
                    }

                    if(!isValidEmail(text)){
                        emailInput.requestFocus();
                        emailInput.setError(activity.getString(StringIds.emailInvalid));
                        return;
                    }

                    // The dialog stays open; the listener decides when to dismiss it.
                    hideKeyboard(activity, emailInput);
                    // The address is stored before the listener runs so that onPositivebuttonClick
                    // can read it through getEmail.
                    setEmail(text);
                    listener.onPositivebuttonClick();
                }
            });

            negativeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancelling leaves email as it was: either null, or the last address an
                    // earlier submit accepted.
                    dialog.dismiss();
                    listener.onNegativeButtonClick();
                }
            });
        }
    }

    /**
     * Shows the dialog made in create, building one from the builder only if none exists.
     */
    public void show(){
        if(dialog == null){
            dialog = builder.create();
            dialog.setCancelable(false);
        }
        dialog.show();
    }

    public void dismiss(){
        if(dialog != null && dialog.isShowing()){
            dialog.dismiss();
        }
    }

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

    public static boolean isValidEmail(String email) {
        String regExpn =
                "^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,}$";
        Pattern pattern = Pattern.compile(regExpn,Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(email);
        return matcher.matches();
    }

    /**
     * Returns false without touching the input method when view is null. Otherwise it returns
     * whatever hideSoftInputFromWindow reports. HIDE_NOT_ALWAYS leaves a keyboard up if it was
     * forced open.
     */
    public static boolean hideKeyboard(Context context, View view){
        if(view != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            return imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }

        return false;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
