package com.peltalia.mycity.view.ui.sectionheaderhome;

import androidx.appcompat.app.AppCompatActivity;

/** A module's city contacts (home tile uiType 47). */
public class DynamicCityContactsActivity extends AppCompatActivity {
}
