package com.peltalia.mycity.view.ui.sectionheaderhome;

import androidx.appcompat.app.AppCompatActivity;

/** A module's web page (home tile uiType 3). */
public class DynamicWebViewAppActivity extends AppCompatActivity {
}
