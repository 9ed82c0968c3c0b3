// Placeholder until src/main/java/com/peltalia/gurugramsmartsolutions/activity/EnvironmentActivity.java compiles: delete it then.
package com.peltalia.gurugramsmartsolutions.activity;

import androidx.appcompat.app.AppCompatActivity;

/** Environment stations (home tile uiType 9): home's grid names it; the screen itself is still out of the build. */
public class EnvironmentActivity extends AppCompatActivity {
}
