package com.peltalia.mycity.view.ui.sectionheaderhome;

import androidx.appcompat.app.AppCompatActivity;

/** A module's records as a list (home tiles uiType 1, 12, 15, 43 and the rest). */
public class DynamicRecyclerviewActivity extends AppCompatActivity {
}
