// Stands in for MPAndroidChart's IDataSet (the chart library is not served): a labelled list of entries.
package com.github.mikephil.charting.interfaces.datasets;

import android.graphics.Typeface;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.List;

/**
 * This stub declares only part of MPAndroidChart's IDataSet, which also offers y and x bounds and
 * lookup by x value.
 */
public interface IDataSet<T extends Entry> {
    int getEntryCount();

    T getEntryForIndex(int index);

    String getLabel();

    List<Integer> getColors();

    int getColor(int index);

    void setValueFormatter(ValueFormatter formatter);

    ValueFormatter getValueFormatter();

    void setValueTextColor(int color);

    void setValueTextSize(float size);

    void setValueTypeface(Typeface typeface);

    void setDrawValues(boolean enabled);

    boolean isDrawValuesEnabled();

    void setHighlightEnabled(boolean enabled);

    boolean isHighlightEnabled();
}
