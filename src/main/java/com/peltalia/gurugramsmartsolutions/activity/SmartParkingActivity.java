/*
 * Smart parking screen: it sets its layout and toolbar, then shows the intent's optional "title"
 * extra in upper case in a letter-spaced text view.
 */
package com.peltalia.gurugramsmartsolutions.activity;

import android.os.Bundle;

import com.peltalia.customviews.PeltaliaLetterSpacingSpanTextView;
import com.peltalia.gurugramsmartsolutions.BaseActivity;
import com.peltalia.mycity.commonresources.BuildConfig;

import app.resources.ViewIds;
import app.resources.LayoutIds;

public class SmartParkingActivity extends BaseActivity {
    private PeltaliaLetterSpacingSpanTextView titleView;

    private void initUI() {
        titleView = findViewById(ViewIds.parkingTitle);
        // The spacing is applied before any title text is set.
        titleView.setSpacing(10);
        if (getIntent() != null && getIntent().hasExtra("title")) {
            titleView.setText(getIntent().getStringExtra("title").toUpperCase());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_smart_parking);
        // The notification flag is passed only for a logged-in user; otherwise notifications are
        // off.
        setToolBar(true, BuildConfig.SHOW_GROUP, getAppPreferences().isUserAlreadyLoggedIn(getApplicationContext()) ? BuildConfig.SHOW_NOTIFICATION : false, BuildConfig.SHOW_CALL_EMERGENCY,true, "fromsmartparking");
        initUI();
    }
}
