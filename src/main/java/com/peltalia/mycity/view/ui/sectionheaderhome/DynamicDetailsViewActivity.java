package com.peltalia.mycity.view.ui.sectionheaderhome;

import androidx.appcompat.app.AppCompatActivity;

/** A module's record in detail (home tiles uiType 14, 42). */
public class DynamicDetailsViewActivity extends AppCompatActivity {
}
