package com.peltalia.mycity.imphal.imphalsmartsolutions.ui;

import androidx.appcompat.app.AppCompatActivity;

/** Traffic signals (ATCS) (home tile uiType 64). */
public class ImphalATCSActivity extends AppCompatActivity {
}
