package com.peltalia.gurugramsmartsolutions.activity;

import androidx.appcompat.app.AppCompatActivity;

/** Points of interest on a map (home tile uiType 52). */
public class POIActivity extends AppCompatActivity {
}
