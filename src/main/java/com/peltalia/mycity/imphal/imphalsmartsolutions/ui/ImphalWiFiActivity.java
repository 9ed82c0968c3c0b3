package com.peltalia.mycity.imphal.imphalsmartsolutions.ui;

import androidx.appcompat.app.AppCompatActivity;

/** City Wi-Fi (home tile uiType 49). */
public class ImphalWiFiActivity extends AppCompatActivity {
}
