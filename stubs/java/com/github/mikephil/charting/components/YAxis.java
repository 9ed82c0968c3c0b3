// Stands in for MPAndroidChart's YAxis (the chart library is not served).
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    private float spaceTop = 10f;

    public void setSpaceTop(float percent) {
        spaceTop = percent;
    }

    public float getSpaceTop() {
        return spaceTop;
    }
}
