// Stands in for MPAndroidChart's LargeValueFormatter (the chart library is not served): 1500 as "1.5k".
package com.github.mikephil.charting.formatter;

import java.text.DecimalFormat;

public class LargeValueFormatter extends ValueFormatter {
    private static final String[] UNITS = {"", "k", "m", "b", "t"};

    @Override
    public String getFormattedValue(float value) {
        double v = value;
        int unit = 0;
        while (Math.abs(v) >= 1000 && unit < UNITS.length - 1) {
            v /= 1000;
            unit++;
        }
        return new DecimalFormat("0.#").format(v) + UNITS[unit];
    }
}
