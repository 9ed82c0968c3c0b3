// Stands in for MPAndroidChart's DataSet (the chart library is not served): entries, label, colours, value styling.
package com.github.mikephil.charting.data;

import android.graphics.Color;
import android.graphics.Typeface;

import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

public abstract class DataSet<T extends Entry> implements IDataSet<T> {
    protected final List<T> mEntries;
    private final String label;
    private final List<Integer> colors = new ArrayList<>();
    private ValueFormatter valueFormatter;
    private int valueTextColor = Color.BLACK;
    private float valueTextSize = 17f;
    private Typeface valueTypeface;
    private boolean drawValues = true;
    private boolean drawIcons = true;
    private boolean highlightEnabled = true;
    private float formSize = Float.NaN;

    public DataSet(List<T> entries, String label) {
        mEntries = entries != null ? entries : new ArrayList<>();
        this.label = label;
        colors.add(Color.rgb(140, 234, 255));
    }

    @Override
    public int getEntryCount() {
        return mEntries.size();
    }

    @Override
    public T getEntryForIndex(int index) {
        return mEntries.get(index);
    }

    @Override
    public String getLabel() {
        return label;
    }

    public void setColor(int color) {
        colors.clear();
        colors.add(color);
    }

    public void setColors(int... values) {
        colors.clear();
        for (int c : values) {
            colors.add(c);
        }
    }

    @Override
    public List<Integer> getColors() {
        return colors;
    }

    public int getColor() {
        return colors.get(0);
    }

    @Override
    public int getColor(int index) {
        return colors.get(index % colors.size());
    }

    @Override
    public void setValueFormatter(ValueFormatter formatter) {
        valueFormatter = formatter;
    }

    @Override
    public ValueFormatter getValueFormatter() {
        // This stub returns null until a formatter is set, while MPAndroidChart returns its
        // default formatter.
        return valueFormatter;
    }

    @Override
    public void setValueTextColor(int color) {
        valueTextColor = color;
    }

    public int getValueTextColor() {
        return valueTextColor;
    }

    @Override
    public void setValueTextSize(float size) {
        // MPAndroidChart converts the size from dp to pixels, but this stub keeps the raw number.
        valueTextSize = size;
    }

    public float getValueTextSize() {
        return valueTextSize;
    }

    @Override
    public void setValueTypeface(Typeface typeface) {
        valueTypeface = typeface;
    }

    public Typeface getValueTypeface() {
        return valueTypeface;
    }

    @Override
    public void setDrawValues(boolean enabled) {
        drawValues = enabled;
    }

    @Override
    public boolean isDrawValuesEnabled() {
        return drawValues;
    }

    public void setDrawIcons(boolean enabled) {
        drawIcons = enabled;
    }

    public boolean isDrawIconsEnabled() {
        return drawIcons;
    }

    @Override
    public void setHighlightEnabled(boolean enabled) {
        highlightEnabled = enabled;
    }

    @Override
    public boolean isHighlightEnabled() {
        return highlightEnabled;
    }

    public void setFormSize(float size) {
        formSize = size;
    }

    public float getFormSize() {
        return formSize;
    }
}
