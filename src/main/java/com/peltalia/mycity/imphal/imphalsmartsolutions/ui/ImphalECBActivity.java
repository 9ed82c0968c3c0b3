package com.peltalia.mycity.imphal.imphalsmartsolutions.ui;

import androidx.appcompat.app.AppCompatActivity;

/** Emergency call boxes (home tile uiType 62). */
public class ImphalECBActivity extends AppCompatActivity {
}
