/*
 * Base activity for the cFog screens, adding cFog-specific behaviour on top of BaseActivity.
 * onCreate paints the status bar in the cFog primary colour right after the parent setup, and
 * subclasses can repaint it through the int overload. Confirming the logout dialog clears the cFog
 * preferences and closes the activity.
 */
package com.peltalia.mycity.cfog.view.ui;

import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.peltalia.mycity.commonresources.R;
import com.peltalia.mycity.commonresources.activities.BaseActivity;

import listeners.DialogListener;

public class BaseCFogActivity extends BaseActivity {

    @Override
    public void LogoutDialog() {
        // Builds the confirmation dialog first and only then sets its button labels. Confirming
        // clears the cFog preferences through the application context and finishes this activity;
        // cancelling only dismisses.
        getPeltaliaAlertLogoutDialog().create(BaseCFogActivity.this,
                new DialogListener() {
                    @Override
                    public void onPositivebuttonClick() {
                        getPeltaliaAlertDialog().dismiss();
                        getAppPreferences().clearCfogPreferences(getApplicationContext());
                        finish();
                    }

                    @Override
                    public void onNegativeButtonClick() {
                        getPeltaliaAlertDialog().dismiss();
                    }
                }, getString(R.string.logout), getString(R.string.logout_confirmation_message));
        getPeltaliaAlertLogoutDialog().setPositiveText(getString(R.string.ok));
        getPeltaliaAlertLogoutDialog().setNegativeText(getString(R.string.cancel));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarColor();
    }

    @Override
    public void setStatusBarColor(){
        Window window = getWindow();
        // clear FLAG_TRANSLUCENT_STATUS flag:
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setStatusBarColor takes effect on Lollipop and later only when system bar
            // backgrounds are drawn and the translucent flag is removed.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            try {
                // finally change the color
                window.setStatusBarColor(getResources().getColor(com.peltalia.mycity.cfog.R.color.cfog_colorPrimary));
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }else {
            // Before Lollipop there is no status bar colour API, so the bar is made translucent
            // instead.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    public void setStatusBarColor(int color){
        Window window = getWindow();
        // clear FLAG_TRANSLUCENT_STATUS flag:
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            try {
            // finally change the color
                window.setStatusBarColor(color);
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }else {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

    }
}
