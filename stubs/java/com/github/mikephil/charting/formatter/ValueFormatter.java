// Stands in for MPAndroidChart's ValueFormatter (the chart library is not served): turns a value into a label.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

public abstract class ValueFormatter {
    public String getFormattedValue(float value) {
        return String.valueOf(value);
    }

    /** An axis label; by default the same as getFormattedValue(value). */
    public String getFormattedValue(float value, AxisBase axis) {
        return getFormattedValue(value);
    }
}
