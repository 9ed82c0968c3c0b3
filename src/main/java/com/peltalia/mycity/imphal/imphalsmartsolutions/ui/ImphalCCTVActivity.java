package com.peltalia.mycity.imphal.imphalsmartsolutions.ui;

import androidx.appcompat.app.AppCompatActivity;

/** City cameras (home tile uiType 53). */
public class ImphalCCTVActivity extends AppCompatActivity {
}
