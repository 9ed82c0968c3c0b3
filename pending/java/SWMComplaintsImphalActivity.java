// Placeholder until src/main/java/com/peltalia/gurugramsmartsolutions/activity/SWMComplaintsImphalActivity.java compiles: delete it then.
package com.peltalia.gurugramsmartsolutions.activity;

import androidx.appcompat.app.AppCompatActivity;

/** The user's waste complaints (home tile uiType 18): home's grid names it; the screen itself is still out of the build. */
public class SWMComplaintsImphalActivity extends AppCompatActivity {
}
