package com.peltalia.mycity.commonresources.activities;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.model.LatLng;
import com.peltalia.mycity.BaseApplication;
import com.peltalia.mycity.commonresources.R;
import com.peltalia.mycity.db.Chats;
import com.peltalia.mycity.mylocation.MyLocationUsingLocationAPI;
import com.peltalia.mycity.signup.view.ui.LoginActivity;
import com.peltalia.mycity.tokenauthenticator.service.helper.TokenAuthenticator;
import com.peltalia.mycity.utils.Logger;
import com.peltalia.mycity.utils.Utilities;
import com.peltalia.mycity.utils.helper.AppPreferences;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.dialogs.ConfirmDialog;
import app.dialogs.MessageDialog;
import dialogs.AttachmentPicker;
import listeners.DialogListener;

/**
 * Base of every screen: the toolbar that setToolBar builds (back, groups, notifications, emergency
 * call, overflow), the shared dialogs, the sign-in prompt, and helpers for the device, location,
 * browser, maps navigation, keyboard and speech input.
 */
public class BaseActivity extends AppCompatActivity {

    private static final String TAG = "BaseActivity";
    /** Screens started by name; they are written apart from this class. */
    public static final String HOME_SCREEN = "com.peltalia.mycity.view.ui.sectionheaderhome.DynamicSectionHomeAppActivity";
    public static final String NOTIFICATIONS_SCREEN = "com.peltalia.mycity.view.ui.NotificationsAppActivity";
    public static final String PROFILE_SCREEN = "com.peltalia.mycity.view.ui.profile.ProfileAppActivity";
    public static final String CHAT_SCREEN = "com.peltalia.mycity.view.ui.ChatBoxAppActivity";
    /** Dialled when no emergency contact number is stored. */
    public static final String EMERGENCY_NUMBER = "+910000000000";
    public static final int PERMISSIONS_CALLPHONE_REQUEST_CODE = 2;
    public static final int SPEECH_REQUEST_CODE = 100;

    protected int screenHeight;
    private AppPreferences appPreferences;
    private ConfirmDialog alertDialog;
    private MessageDialog logoutDialog;
    private AttachmentPicker attachmentPicker;
    private String toolbarTag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        screenHeight = getResources().getDisplayMetrics().heightPixels;
    }

    public int getDeviceWidth() {
        return getResources().getDisplayMetrics().widthPixels;
    }

    public AppPreferences getAppPreferences() {
        if (appPreferences == null) {
            appPreferences = new AppPreferences();
        }
        return appPreferences;
    }

    public ConfirmDialog getPeltaliaAlertDialog() {
        if (alertDialog == null) {
            alertDialog = new ConfirmDialog();
        }
        return alertDialog;
    }

    /** The screen's attachment picker; it keeps a camera picture's file until its result comes back. */
    public AttachmentPicker getPeltaliaAattachmentView(Activity activity, String tenantId) {
        if (attachmentPicker == null) {
            attachmentPicker = new AttachmentPicker(activity, tenantId);
        }
        return attachmentPicker;
    }

    public MessageDialog getPeltaliaAlertLogoutDialog() {
        if (logoutDialog == null) {
            logoutDialog = new MessageDialog();
        }
        return logoutDialog;
    }

    /**
     * Makes the layout's toolbar the action bar and shows the chosen actions. fromWhere tags the
     * screen and goes to the sign-in screen when the user signs in from the overflow menu.
     */
    public void setToolBar(boolean showBack, boolean showGroups, boolean showNotifications, boolean showEmergency,
                           boolean showOverflow, String fromWhere) {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(showBack);
        toolbarTag = fromWhere;
        showToolbarAction(R.id.toolbar_groups, showGroups, v -> openNewestGroupChat());
        showToolbarAction(R.id.toolbar_notifications, showNotifications, v -> startScreen(NOTIFICATIONS_SCREEN, new Intent()));
        showToolbarAction(R.id.toolbar_emergency, showEmergency, v -> checkCallPhonePermission());
        showToolbarAction(R.id.toolbar_more, showOverflow, this::showOverflowMenu);
    }

    /** Opens the newest chat of the local store (the chats the chat listener follows), else says there is none. */
    private void openNewestGroupChat() {
        List<Chats> chats = BaseApplication.getInstance().setUpDb().getAllAcceptedChats("raised", "accepted");
        if (chats.isEmpty()) {
            Utilities.showToast(this, getString(R.string.no_group_chat));
        } else {
            startScreen(CHAT_SCREEN, new Intent().putExtra("groupId", chats.get(0).getGroup_chat_id()));
        }
    }

    private void showToolbarAction(int id, boolean show, View.OnClickListener listener) {
        View action = findViewById(id);
        action.setVisibility(show ? View.VISIBLE : View.GONE);
        action.setOnClickListener(listener);
    }

    private void showOverflowMenu(View anchor) {
        boolean loggedIn = getAppPreferences().isUserAlreadyLoggedIn(this);
        PopupMenu menu = new PopupMenu(this, anchor);
        menu.getMenu().add(loggedIn ? R.string.logout : R.string.login);
        if (loggedIn) {
            menu.getMenu().add(Menu.NONE, Menu.FIRST, Menu.NONE, R.string.profile);
        }
        menu.setOnMenuItemClickListener(item -> {
            if (item.getItemId() == Menu.FIRST) {
                startScreen(PROFILE_SCREEN, new Intent());
            } else if (loggedIn) {
                LogoutDialog();
            } else {
                navigateToLogin(this, toolbarTag);
            }
            return true;
        });
        menu.show();
    }

    /** Shows the count of unread notifications on the toolbar's notifications action. */
    public void setNotificationCount(int count) {
        TextView notifications = findViewById(R.id.toolbar_notifications);
        if (notifications != null) {
            notifications.setText(count > 0 ? getString(R.string.toolbar_notifications_count, count)
                    : getString(R.string.toolbar_notifications));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Asks to sign out; signing out ends the session as a refused token refresh does (preferences, local
     * tables, location alarm and services) and returns to home as a guest.
     */
    public void LogoutDialog() {
        getPeltaliaAlertLogoutDialog().create(this, new DialogListener() {
            @Override
            public void onPositivebuttonClick() {
                new TokenAuthenticator(BaseActivity.this).navigateToLogin();
                Intent home = new Intent().putExtra("user_logged_out", true)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startScreen(HOME_SCREEN, home);
            }

            @Override
            public void onNegativeButtonClick() {
            }
        }, getString(R.string.logout), getString(R.string.logout_confirmation_message));
        getPeltaliaAlertLogoutDialog().setPositiveText(getString(R.string.ok));
        getPeltaliaAlertLogoutDialog().setNegativeText(getString(R.string.cancel));
    }

    public void setStatusBarColor() {
        setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
    }

    public void setStatusBarColor(int color) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(color);
    }

    public void showLoginDialog(String fromWhere) {
        showLoginDialog(fromWhere, new Intent());
    }

    /** The login prompt of a screen that needs sign-in; title goes on to the sign-in screen. */
    public void showLoginDialog(String fromWhere, String title) {
        showLoginDialog(fromWhere, new Intent().putExtra("title", title));
    }

    /**
     * The login prompt; "login" opens the sign-in screen with fromWhere and the extras of next
     * (for a tile: "className" and the tile's own extras), so that it can go on to that screen.
     */
    public void showLoginDialog(String fromWhere, Intent next) {
        getPeltaliaAlertDialog().create(this, new DialogListener() {
            @Override
            public void onPositivebuttonClick() {
                navigateToLogin(BaseActivity.this, fromWhere, next);
            }

            @Override
            public void onNegativeButtonClick() {
            }
        });
        getPeltaliaAlertDialog().setTitle(getString(R.string.need_signin_access));
        getPeltaliaAlertDialog().setMessage(getString(R.string.login_dialog_popup));
        getPeltaliaAlertDialog().setNegativeText(getString(R.string.cancel));
        getPeltaliaAlertDialog().setPositiveText(getString(R.string.login));
        getPeltaliaAlertDialog().show();
    }

    public void navigateToLogin(Context context, String fromWhere) {
        navigateToLogin(context, fromWhere, new Intent());
    }

    private void navigateToLogin(Context context, String fromWhere, Intent next) {
        startActivity(new Intent(next).setClass(this, LoginActivity.class).putExtra("fromWhere", fromWhere));
    }

    /** Starts the named screen with intent's extras and flags; logs when it is not in the app. */
    private void startScreen(String className, Intent intent) {
        try {
            intent.setClass(this, Class.forName(className));
            startActivity(intent);
        } catch (ClassNotFoundException e) {
            Logger.error(TAG, "No screen " + className);
        }
    }

    public void navigateTOBrowser(String url) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            Logger.error(TAG, e.getMessage());
        }
    }

    /** Turn-by-turn directions to the point in Google Maps, else in any app that takes the link. */
    public void navigateToGoogleNavigation(Context context, String latitude, String longitude) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("google.navigation:q=" + latitude + "," + longitude));
        intent.setPackage("com.google.android.apps.maps");
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            intent.setPackage(null);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger.error(TAG, e.getMessage());
        }
    }

    /** Calls the emergency number, asking for the phone permission first when needed. */
    public void checkCallPhonePermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE},
                    PERMISSIONS_CALLPHONE_REQUEST_CODE);
        } else {
            callPolice(this, getEmergencyNumber());
        }
    }

    private String getEmergencyNumber() {
        String number = getAppPreferences().getEmergencyContactNumber(this);
        return number == null || number.equalsIgnoreCase("none") ? EMERGENCY_NUMBER : number;
    }

    /** Calls number, or opens the dialler with it when calls are not permitted. */
    public void callPolice(Context context, String number) {
        boolean canCall = ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED;
        context.startActivity(new Intent(canCall ? Intent.ACTION_CALL : Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSIONS_CALLPHONE_REQUEST_CODE && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            callPolice(this, getEmergencyNumber());
        }
    }

    /** The newest last-known location of any enabled provider, or null without one or without permission. */
    public LatLng getCurrentLocation(Context context) {
        Location newest = MyLocationUsingLocationAPI.getLastLocation(context);
        return newest == null ? null : new LatLng(newest.getLatitude(), newest.getLongitude());
    }

    public void hideSoftKeyboard() {
        View focus = getCurrentFocus();
        if (focus != null) {
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /** Starts speech input; the text comes back to onActivityResult with request code 100. */
    public void promptSpeechInput() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
                .putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
                .putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.speech_prompt));
        try {
            startActivityForResult(intent, SPEECH_REQUEST_CODE);
        } catch (ActivityNotFoundException e) {
            Utilities.showToast(this, getString(R.string.speech_not_supported));
        }
    }

    /** The array under key, or an empty one when there is none. */
    public JSONArray getJSONArray(JSONObject object, String key) {
        JSONArray array = object == null ? null : object.optJSONArray(key);
        return array == null ? new JSONArray() : array;
    }
}
