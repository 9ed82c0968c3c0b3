package app.resources;

import com.peltalia.mycity.R;

/**
 * Layout ids by the names the code uses; aapt takes lower-case file names only, so each layout file
 * is the member's name in snake case.
 */
public final class LayoutIds {
    public static final int confirmDialog = R.layout.confirm_dialog;
    public static final int emailInputDialog = R.layout.email_input_dialog;
    public static final int messageDialog = R.layout.message_dialog;
}
