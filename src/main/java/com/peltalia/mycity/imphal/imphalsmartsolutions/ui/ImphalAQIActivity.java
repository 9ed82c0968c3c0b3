package com.peltalia.mycity.imphal.imphalsmartsolutions.ui;

import androidx.appcompat.app.AppCompatActivity;

/** Air quality (home tile uiType 46). */
public class ImphalAQIActivity extends AppCompatActivity {
}
