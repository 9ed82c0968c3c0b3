// Stands in for MPAndroidChart's BarLineChartBase (the chart library is not served): a chart with x and y axes, never zoomed.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends Chart<T> {
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    /** Nothing is zoomed, so the whole x axis is visible. */
    public float getLowestVisibleX() {
        return getXAxis().getAxisMinimum();
    }

    public float getHighestVisibleX() {
        return getXAxis().getAxisMaximum();
    }

    public float getVisibleXRange() {
        return getHighestVisibleX() - getLowestVisibleX();
    }

    public void calculateOffsets() {
    }

    public void setDrawGridBackground(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }
}
