// Placeholder until src/main/java/com/peltalia/gurugramsmartsolutions/activity/STPActivity.java compiles: delete it then.
package com.peltalia.gurugramsmartsolutions.activity;

import androidx.appcompat.app.AppCompatActivity;

/** Sewage plants (home tile uiType 19): home's grid names it; the screen itself is still out of the build. */
public class STPActivity extends AppCompatActivity {
}
