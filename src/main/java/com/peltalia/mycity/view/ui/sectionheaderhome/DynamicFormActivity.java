package com.peltalia.mycity.view.ui.sectionheaderhome;

import androidx.appcompat.app.AppCompatActivity;

/** A module's form, built from its schema, that posts a record. */
public class DynamicFormActivity extends AppCompatActivity {
}
