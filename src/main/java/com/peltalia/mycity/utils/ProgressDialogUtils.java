/*
 * Shows and hides one shared spinner dialog. showDialog builds a new dialog only when none is on
 * screen, so repeated calls do not stack dialogs. dismissDialog closes the dialog only if it is
 * showing. Both methods log exceptions through Logger instead of throwing.
 */
package com.peltalia.mycity.utils;

import android.content.Context;

import cc.cloudist.acplibrary.ACProgressFlower;

public class ProgressDialogUtils {

    public static String TAG = "ProgressDialog";
    private static final float FLOAT_ZERO_POINT_ZERO = 0.0f;
    private static final float FLOAT_FIVE = 5.0f;
    private static final float FLOAT_ONE = 1.0f;
    private static final int THIRTY = 30;
    private static final int FOUR = 4;
    private static final int EIGHT = 8;
    private static final int TEN = 10;
    /**
     * Shared by all callers; it keeps the last dialog built, even after dismissal, until
     * showDialog replaces it.
     */
    private static ACProgressFlower progressDialog;

    public static void dismissDialog() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            Logger.error(TAG, e.getMessage());
        }
    }


    /**
     * enThemeColorId and enFadeColorId go straight to the spinner's themeColor and fadeColor.
     */
    public static void showDialog(Context context,int enThemeColorId,int enFadeColorId) {

        try {
            if (progressDialog == null || !progressDialog.isShowing()) {
                // A bgAlpha of 0.0 makes the dialog background fully transparent, so only the
                // petals show.
                progressDialog = new ACProgressFlower.Builder(context)
                        .direction(100)
                        .bgColor(android.R.color.black)
                        .bgAlpha(FLOAT_ZERO_POINT_ZERO)
                        .themeColor(enThemeColorId)
                        .petalCount(15)
                        .petalThickness(TEN)
                        .petalAlpha(FLOAT_ONE)
                        .bgCornerRadius(FLOAT_FIVE)
                        .fadeColor(enFadeColorId)
                        .build();
                try {
                    // Back press and outside touches cannot close the dialog, so dismissDialog is
                    // the only way shown to close it.
                    progressDialog.setCancelable(false);
                    progressDialog.setCanceledOnTouchOutside(false);
                    progressDialog.show();
                } catch (Exception e) {
                    // If show fails, the unshown dialog stays in progressDialog, and the next
                    // showDialog call builds a fresh one.
                    Logger.error(TAG, e.getMessage());
                }
            }
        } catch (Exception e) {
            Logger.error(TAG, e.getMessage());
        }
    }
}
