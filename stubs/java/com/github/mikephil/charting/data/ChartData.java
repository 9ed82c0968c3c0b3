// Stands in for MPAndroidChart's ChartData (the chart library is not served): the data sets a chart shows.
package com.github.mikephil.charting.data;

import android.graphics.Typeface;

import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class ChartData<T extends IDataSet<? extends Entry>> {
    protected final List<T> mDataSets;

    public ChartData(List<T> dataSets) {
        mDataSets = dataSets != null ? dataSets : new ArrayList<>();
    }

    @SafeVarargs
    public ChartData(T... dataSets) {
        this(new ArrayList<>(Arrays.asList(dataSets)));
    }

    public int getDataSetCount() {
        return mDataSets.size();
    }

    public List<T> getDataSets() {
        return mDataSets;
    }

    /**
     * MPAndroidChart returns null for an index out of range, but this stub throws
     * IndexOutOfBoundsException.
     */
    public T getDataSetByIndex(int index) {
        return mDataSets.get(index);
    }

    public int getEntryCount() {
        int count = 0;
        for (T set : mDataSets) {
            count += set.getEntryCount();
        }
        return count;
    }

    public float getXMin() {
        return xBound(true);
    }

    public float getXMax() {
        return xBound(false);
    }

    private float xBound(boolean min) {
        float bound = min ? Float.MAX_VALUE : -Float.MAX_VALUE;
        for (T set : mDataSets) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                float x = set.getEntryForIndex(i).getX();
                bound = min ? Math.min(bound, x) : Math.max(bound, x);
            }
        }
        // This stub recomputes the bound on every call and returns 0 with no entries, while
        // MPAndroidChart caches its bounds and leaves them at ±Float.MAX_VALUE when the data is
        // empty.
        return Math.abs(bound) == Float.MAX_VALUE ? 0f : bound;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        for (T set : mDataSets) {
            set.setValueFormatter(formatter);
        }
    }

    public void setValueTextColor(int color) {
        for (T set : mDataSets) {
            set.setValueTextColor(color);
        }
    }

    public void setValueTextSize(float size) {
        for (T set : mDataSets) {
            set.setValueTextSize(size);
        }
    }

    public void setValueTypeface(Typeface typeface) {
        for (T set : mDataSets) {
            set.setValueTypeface(typeface);
        }
    }

    public void setDrawValues(boolean enabled) {
        for (T set : mDataSets) {
            set.setDrawValues(enabled);
        }
    }

    public void setHighlightEnabled(boolean enabled) {
        for (T set : mDataSets) {
            set.setHighlightEnabled(enabled);
        }
    }
}
