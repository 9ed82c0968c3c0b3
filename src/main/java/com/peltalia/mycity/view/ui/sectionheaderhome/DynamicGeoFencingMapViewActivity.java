package com.peltalia.mycity.view.ui.sectionheaderhome;

import androidx.appcompat.app.AppCompatActivity;

/** A module's geofences on a map (home tile uiType 37). */
public class DynamicGeoFencingMapViewActivity extends AppCompatActivity {
}
