package com.peltalia.mycity.imphal.imphalsmartsolutions.ui;

import androidx.appcompat.app.AppCompatActivity;

/** Variable message displays (home tile uiType 61). */
public class ImphalVMDActivity extends AppCompatActivity {
}
