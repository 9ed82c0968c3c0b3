package com.peltalia.mycity.view.ui.sectionheaderhome;

import androidx.appcompat.app.AppCompatActivity;

/** A module's records on a map (home tile uiType 2). */
public class DynamicMapViewActivity extends AppCompatActivity {
}
