// Stands in for MPAndroidChart's PercentFormatter (the chart library is not served): 12.5 as "12.5 %".
package com.github.mikephil.charting.formatter;

import java.text.DecimalFormat;

public class PercentFormatter extends ValueFormatter {
    @Override
    public String getFormattedValue(float value) {
        return new DecimalFormat("###,###,##0.0").format(value) + " %";
    }
}
