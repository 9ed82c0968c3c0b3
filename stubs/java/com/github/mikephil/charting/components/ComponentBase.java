// Stands in for MPAndroidChart's ComponentBase (the chart library is not served): what axes, legend and description share.
package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.Typeface;

public abstract class ComponentBase {
    private boolean enabled = true;
    private float yOffset = 5f;
    private Typeface typeface;
    private float textSize = 10f;
    private int textColor = Color.BLACK;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setYOffset(float offset) {
        yOffset = offset;
    }

    public float getYOffset() {
        return yOffset;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    /**
     * MPAndroidChart clamps the size to 6..24 and converts it from dp to pixels, but this stub
     * stores it as given.
     */
    public void setTextSize(float size) {
        textSize = size;
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    public int getTextColor() {
        return textColor;
    }
}
