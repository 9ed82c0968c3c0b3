package com.peltalia.gurugramsmartsolutions.activity;

import androidx.appcompat.app.AppCompatActivity;

/** The drainage system on a map (home tile uiType 55). */
public class DrainageActivity extends AppCompatActivity {
}
