package com.peltalia.mycity.view.ui.sectionheaderhome;

import androidx.appcompat.app.AppCompatActivity;

/** A module's records in tabs (home tile uiType 44). */
public class DynamicTabbedActivity extends AppCompatActivity {
}
