// Stands in for MPAndroidChart's Legend (the chart library is not served): the entries the chart lists; placement is not drawn.
package com.github.mikephil.charting.components;

import java.util.List;

public class Legend extends ComponentBase {
    public enum LegendHorizontalAlignment { LEFT, CENTER, RIGHT }

    public enum LegendVerticalAlignment { TOP, CENTER, BOTTOM }

    public enum LegendOrientation { HORIZONTAL, VERTICAL }

    private LegendEntry[] entries = new LegendEntry[0];

    public LegendEntry[] getEntries() {
        return entries;
    }

    public void setEntries(List<LegendEntry> entries) {
        this.entries = entries.toArray(new LegendEntry[0]);
    }

    public void setHorizontalAlignment(LegendHorizontalAlignment value) {
    }

    public void setVerticalAlignment(LegendVerticalAlignment value) {
    }

    public void setOrientation(LegendOrientation value) {
    }

    public void setDrawInside(boolean value) {
    }

    public void setStackSpace(float space) {
    }

    public void setXEntrySpace(float space) {
    }
}
