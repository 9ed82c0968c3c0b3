// Stands in for MPAndroidChart's StackedValueFormatter (the chart library is not served): stack values with decimals and a suffix.
package com.github.mikephil.charting.formatter;

import java.text.DecimalFormat;

public class StackedValueFormatter extends ValueFormatter {
    private final boolean drawWholeStack;
    private final String suffix;
    private final DecimalFormat format;

    public StackedValueFormatter(boolean drawWholeStack, String suffix, int decimals) {
        this.drawWholeStack = drawWholeStack;
        this.suffix = suffix;
        StringBuilder pattern = new StringBuilder("###,###,##0");
        for (int i = 0; i < decimals; i++) {
            pattern.append(i == 0 ? ".0" : "0");
        }
        format = new DecimalFormat(pattern.toString());
    }

    public boolean isDrawWholeStack() {
        return drawWholeStack;
    }

    @Override
    public String getFormattedValue(float value) {
        return format.format(value) + suffix;
    }
}
