// Stands in for MPAndroidChart's PieChart (the chart library is not served): keeps its data and centre text and draws nothing.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;

public class PieChart extends Chart<PieData> {
    private CharSequence centerText = "";

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setCenterText(CharSequence text) {
        centerText = text;
    }

    public CharSequence getCenterText() {
        return centerText;
    }

    public void setMaxAngle(float angle) {
    }

    public void setRotationAngle(float angle) {
    }
}
