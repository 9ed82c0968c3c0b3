// Stands in for MPAndroidChart's BarDataSet (the chart library is not served): bars with stack labels.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarDataSet extends DataSet<BarEntry> implements IBarDataSet {
    private String[] stackLabels = new String[0];
    private int highLightAlpha = 120;

    public BarDataSet(List<BarEntry> entries, String label) {
        super(entries, label);
    }

    public void setStackLabels(String[] labels) {
        stackLabels = labels;
    }

    public String[] getStackLabels() {
        return stackLabels;
    }

    public void setHighLightAlpha(int alpha) {
        highLightAlpha = alpha;
    }

    public int getHighLightAlpha() {
        return highLightAlpha;
    }

    /** The most values any bar of the set stacks; 1 when none is stacked. */
    public int getStackSize() {
        int size = 1;
        for (BarEntry e : mEntries) {
            if (e.isStacked()) {
                size = Math.max(size, e.getYVals().length);
            }
        }
        return size;
    }

    public boolean isStacked() {
        return getStackSize() > 1;
    }
}
