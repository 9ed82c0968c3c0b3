// Stands in for MPAndroidChart's Chart (the chart library is not served): a view that keeps its data, legend and listeners and draws nothing.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ColorTemplate;

import java.util.ArrayList;
import java.util.List;

public abstract class Chart<T extends ChartData<? extends IDataSet<? extends Entry>>> extends ViewGroup {
    protected T mData;
    private final XAxis xAxis = new XAxis();
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private IMarker marker;
    private OnChartValueSelectedListener selectionListener;
    private OnChartGestureListener gestureListener;

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Empty here, so child views are never placed. MPAndroidChart's Chart lays out each child over
     * the chart's bounds.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    public void setData(T data) {
        mData = data;
        notifyDataSetChanged();
    }

    public T getData() {
        return mData;
    }

    /** Fits the x axis to the data and lists the legend anew. */
    public void notifyDataSetChanged() {
        if (mData == null) {
            return;
        }
        xAxis.calculate(mData.getXMin(), mData.getXMax());
        legend.setEntries(legendEntries());
    }

    /** One entry a slice of a pie or a stack of stacked bars (then the set's label, if any), else one a data set. */
    private List<LegendEntry> legendEntries() {
        List<LegendEntry> entries = new ArrayList<>();
        for (IDataSet<? extends Entry> set : mData.getDataSets()) {
            if (set instanceof PieDataSet) {
                for (int i = 0; i < set.getEntryCount(); i++) {
                    addEntry(entries, ((PieEntry) set.getEntryForIndex(i)).getLabel(), set.getColor(i));
                }
            } else if (set instanceof BarDataSet && ((BarDataSet) set).isStacked()) {
                String[] labels = ((BarDataSet) set).getStackLabels();
                for (int i = 0; i < ((BarDataSet) set).getStackSize(); i++) {
                    addEntry(entries, labels.length > 0 ? labels[i % labels.length] : null, set.getColor(i));
                }
            } else {
                addEntry(entries, set.getLabel(), set.getColor(0));
                continue;
            }
            if (set.getLabel() != null) {
                addEntry(entries, set.getLabel(), ColorTemplate.COLOR_NONE);
            }
        }
        return entries;
    }

    private static void addEntry(List<LegendEntry> entries, String label, int color) {
        LegendEntry entry = new LegendEntry();
        entry.label = label;
        entry.formColor = color;
        entries.add(entry);
    }

    /** Selects the first value at x in the given data set, as a tap on it would, and tells the marker and listener. */
    public void highlightValue(float x, int dataSetIndex) {
        Entry e = null;
        if (mData != null && dataSetIndex >= 0 && dataSetIndex < mData.getDataSetCount()) {
            IDataSet<? extends Entry> set = mData.getDataSetByIndex(dataSetIndex);
            for (int i = 0; i < set.getEntryCount() && e == null; i++) {
                if (set.getEntryForIndex(i).getX() == x) {
                    e = set.getEntryForIndex(i);
                }
            }
        }
        if (e == null) {
            if (selectionListener != null) {
                selectionListener.onNothingSelected();
            }
            return;
        }
        Highlight h = new Highlight(e.getX(), e.getY(), dataSetIndex);
        // MPAndroidChart refreshes the marker only while drawing a highlighted value. This stub
        // draws nothing, so it refreshes the marker at selection instead.
        if (marker != null) {
            marker.refreshContent(e, h);
        }
        if (selectionListener != null) {
            selectionListener.onValueSelected(e, h);
        }
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setMarker(IMarker marker) {
        this.marker = marker;
    }

    public void setMarkerView(IMarker marker) {
        setMarker(marker);
    }

    public IMarker getMarker() {
        return marker;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        selectionListener = listener;
    }

    public void setOnChartGestureListener(OnChartGestureListener listener) {
        gestureListener = listener;
    }

    public OnChartGestureListener getOnChartGestureListener() {
        return gestureListener;
    }

    /**
     * Ignored here. In MPAndroidChart, turning touch off stops taps and gestures from reaching the
     * chart.
     */
    public void setTouchEnabled(boolean enabled) {
    }

    /**
     * No animation runs here and the data is in place at once. MPAndroidChart animates the drawing
     * over the given number of milliseconds.
     */
    public void animateX(int durationMillis) {
    }

    public void animateY(int durationMillis) {
    }

    public void setExtraOffsets(float left, float top, float right, float bottom) {
    }

    public void setExtraTopOffset(float offset) {
    }

    public void setExtraBottomOffset(float offset) {
    }

    public void setExtraLeftOffset(float offset) {
    }
}
