// Stands in for MPAndroidChart's AxisBase (the chart library is not served): an axis's range, labels and formatter.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

public abstract class AxisBase extends ComponentBase {
    private ValueFormatter valueFormatter;
    private boolean drawGridLines = true;
    private boolean drawAxisLine = true;
    private boolean drawLabels = true;
    private boolean centerAxisLabels;
    private int labelCount = 6;
    private boolean forceLabels;
    private float axisMinimum;
    private float axisMaximum;
    private boolean customMinimum;
    private boolean customMaximum;
    private float spaceMin;

    public void setValueFormatter(ValueFormatter formatter) {
        valueFormatter = formatter;
    }

    /** The formatter set, or one that prints the plain value. */
    public ValueFormatter getValueFormatter() {
        return valueFormatter != null ? valueFormatter : new ValueFormatter() { };
    }

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public void setDrawAxisLine(boolean enabled) {
        drawAxisLine = enabled;
    }

    public boolean isDrawAxisLineEnabled() {
        return drawAxisLine;
    }

    public void setDrawLabels(boolean enabled) {
        drawLabels = enabled;
    }

    public boolean isDrawLabelsEnabled() {
        return drawLabels;
    }

    public void setCenterAxisLabels(boolean enabled) {
        centerAxisLabels = enabled;
    }

    public boolean isCenterAxisLabelsEnabled() {
        return centerAxisLabels;
    }

    /**
     * MPAndroidChart clamps the count to 2..25, but this stub stores any count as given.
     */
    public void setLabelCount(int count, boolean force) {
        labelCount = count;
        forceLabels = force;
    }

    public int getLabelCount() {
        return labelCount;
    }

    public boolean isForceLabelsEnabled() {
        return forceLabels;
    }

    public void setSpaceMin(float space) {
        spaceMin = space;
    }

    public float getSpaceMin() {
        return spaceMin;
    }

    public void setAxisMinimum(float min) {
        customMinimum = true;
        axisMinimum = min;
    }

    public float getAxisMinimum() {
        return axisMinimum;
    }

    public void setAxisMaximum(float max) {
        customMaximum = true;
        axisMaximum = max;
    }

    public float getAxisMaximum() {
        return axisMaximum;
    }

    /** Fits the bounds not set by hand to the data's range. */
    public void calculate(float dataMin, float dataMax) {
        if (!customMinimum) {
            axisMinimum = dataMin - spaceMin;
        }
        // Unlike MPAndroidChart, this stub adds no space above dataMax and does not widen a zero
        // range by 1 on each side.
        if (!customMaximum) {
            axisMaximum = dataMax;
        }
    }
}
