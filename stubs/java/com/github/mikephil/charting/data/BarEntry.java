// Stands in for MPAndroidChart's BarEntry (the chart library is not served): a bar, plain or stacked.
package com.github.mikephil.charting.data;

import android.graphics.drawable.Drawable;

public class BarEntry extends Entry {
    private float[] yVals;

    public BarEntry(float x, float y) {
        super(x, y);
    }

    /** A stacked bar; its y is the sum of the stack. */
    public BarEntry(float x, float[] vals, Drawable icon) {
        super(x, sum(vals), icon);
        yVals = vals;
    }

    private static float sum(float[] vals) {
        float total = 0f;
        for (float v : vals) {
            total += v;
        }
        return total;
    }

    public float[] getYVals() {
        return yVals;
    }

    public boolean isStacked() {
        return yVals != null;
    }
}
