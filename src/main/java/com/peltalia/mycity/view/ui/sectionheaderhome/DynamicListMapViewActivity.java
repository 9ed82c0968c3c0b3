package com.peltalia.mycity.view.ui.sectionheaderhome;

import androidx.appcompat.app.AppCompatActivity;

/** A module's records as a list and a map (home tiles uiType 4, 40). */
public class DynamicListMapViewActivity extends AppCompatActivity {
}
