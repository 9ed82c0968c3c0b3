// Placeholder until src/main/java/com/peltalia/gurugramsmartsolutions/activity/SWMComplaintsActivity.java compiles: delete it then.
package com.peltalia.gurugramsmartsolutions.activity;

import androidx.appcompat.app.AppCompatActivity;

/** Waste complaints (home tile uiType 59): home's grid names it; the screen itself is still out of the build. */
public class SWMComplaintsActivity extends AppCompatActivity {
}
