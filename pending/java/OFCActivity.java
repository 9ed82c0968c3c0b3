// Placeholder until src/main/java/com/peltalia/gurugramsmartsolutions/activity/OFCActivity.java compiles: delete it then.
package com.peltalia.gurugramsmartsolutions.activity;

import androidx.appcompat.app.AppCompatActivity;

/** The fibre network, OFC (home tile uiType 54): home's grid names it; the screen itself is still out of the build. */
public class OFCActivity extends AppCompatActivity {
}
