// Placeholder until src/main/java/com/peltalia/gurugramsmartsolutions/activity/SWMActivity.java compiles: delete it then.
package com.peltalia.gurugramsmartsolutions.activity;

import androidx.appcompat.app.AppCompatActivity;

/** Waste management (sub-module tile uiType 18): the sub-modules' adapter names it; the screen itself is still out of the build. */
public class SWMActivity extends AppCompatActivity {
}
