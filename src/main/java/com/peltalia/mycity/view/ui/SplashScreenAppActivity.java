/*
 * Shows nothing itself. It starts DynamicSectionHomeAppActivity and calls finish, so Back from
 * home does not return to this screen.
 */
package com.peltalia.mycity.view.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.peltalia.mycity.view.ui.sectionheaderhome.DynamicSectionHomeAppActivity;

/** The launcher: opens the home screen and closes. */
public class SplashScreenAppActivity extends AppCompatActivity {
    public static int g;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, DynamicSectionHomeAppActivity.class));
        finish();
    }
}
