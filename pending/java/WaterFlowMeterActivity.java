// Placeholder until src/main/java/com/peltalia/gurugramsmartsolutions/activity/WaterFlowMeterActivity.java compiles: delete it then.
package com.peltalia.gurugramsmartsolutions.activity;

import androidx.appcompat.app.AppCompatActivity;

/** Water-flow meters (home tile uiType 17): home's grid names it; the screen itself is still out of the build. */
public class WaterFlowMeterActivity extends AppCompatActivity {
}
