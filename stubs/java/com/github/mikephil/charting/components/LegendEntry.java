// Stands in for MPAndroidChart's LegendEntry (the chart library is not served): one label and colour of the legend.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.utils.ColorTemplate;

public class LegendEntry {
    public String label;
    public int formColor = ColorTemplate.COLOR_NONE;
}
