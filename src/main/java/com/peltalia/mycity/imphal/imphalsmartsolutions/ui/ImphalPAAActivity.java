package com.peltalia.mycity.imphal.imphalsmartsolutions.ui;

import androidx.appcompat.app.AppCompatActivity;

/** Public address system (home tile uiType 63). */
public class ImphalPAAActivity extends AppCompatActivity {
}
