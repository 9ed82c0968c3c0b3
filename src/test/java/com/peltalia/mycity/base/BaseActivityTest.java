/*
 * Checks what BaseActivity gives a screen that extends it: the shared toolbar's actions, the
 * emergency call and the sign-in prompt. A small subclass inflates the toolbar layout and
 * configures it, and Robolectric builds it through setup(). The test then reads the toolbar's
 * views, stores a contact number and grants the call permission before tapping emergency, and
 * reads the started intent from the activity's shadow. The login dialog is checked last, as the
 * latest dialog Robolectric recorded.
 */
package com.peltalia.mycity.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.peltalia.mycity.R;
import com.peltalia.mycity.commonresources.activities.BaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BaseActivityTest {

    public static class ScreenActivity extends BaseActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The theme is applied before super.onCreate so the base activity and the inflated
            // toolbar are created under the app's theme.
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
            setContentView(R.layout.toolbar);
            // These arguments decide which toolbar actions show; the test below expects home-as-up
            // and notifications shown, and groups and more gone.
            setToolBar(true, false, true, true, false, "fromtest");
        }
    }

    @Test
    public void toolbarShowsChosenActionsEmergencyCallsStoredNumberLoginPromptShows() {
        Activity activity = Robolectric.buildActivity(ScreenActivity.class).setup().get();
        BaseActivity screen = (BaseActivity) activity;
        assertTrue((screen.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        assertEquals(View.GONE, activity.findViewById(R.id.toolbar_groups).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.toolbar_notifications).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.toolbar_more).getVisibility());

        // The number must be stored and CALL_PHONE granted before the tap, because the test
        // expects a direct ACTION_CALL intent to tel:+911234.
        screen.getAppPreferences().setEmergencyContactNumber(activity, "+911234");
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        activity.findViewById(R.id.toolbar_emergency).performClick();
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:+911234", call.getDataString());

        screen.showLoginDialog("from_my_complaints", "My complaints");
        // getLatestDialog returns the last dialog shown, so no other dialog may open between
        // showLoginDialog and this lookup.
        TextView title = ShadowDialog.getLatestDialog().findViewById(R.id.title);
        assertEquals(activity.getString(R.string.need_signin_access), title.getText().toString());
    }
}
