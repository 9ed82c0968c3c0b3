package com.peltalia.mycity.cfog.view.ui;

import androidx.appcompat.app.AppCompatActivity;

/** The user's ponds or farms (MONITOR_MY_POND / MONITOR_MY_FARM tiles). */
public class cFogDashboardActivity extends AppCompatActivity {
}
