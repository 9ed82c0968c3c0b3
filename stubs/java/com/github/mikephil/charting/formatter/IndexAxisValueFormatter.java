// Stands in for MPAndroidChart's IndexAxisValueFormatter (the chart library is not served): label i for value i.
package com.github.mikephil.charting.formatter;

public class IndexAxisValueFormatter extends ValueFormatter {
    private final String[] values;

    public IndexAxisValueFormatter(String[] values) {
        this.values = values != null ? values : new String[0];
    }

    @Override
    public String getFormattedValue(float value) {
        int index = Math.round(value);
        return index >= 0 && index < values.length ? values[index] : "";
    }
}
