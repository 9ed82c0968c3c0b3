/*
 * Chart marker that shows the chart title and the Y value of the entry the chart highlights.
 */
package com.peltalia.mycity.graphsreport;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.peltalia.mycity.R;

import org.json.JSONObject;

/**
 * Marker of a bar chart row: the chart's title and the value of the tapped bar.
 */
public class CustomMarkerView extends MarkerView {
    private final TextView tvContent;
    private final String title;

    /**
     * The data argument is not read; only the layout and the title shape the marker.
     */
    public CustomMarkerView(Context context, int layoutResource, JSONObject data, String title) {
        super(context, layoutResource);
        tvContent = findViewById(R.id.tvContent);
        this.title = title;
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // For a stacked bar, getY is the stack total: bars of 2, 5 and 3 show "Title: 10.0". The
        // text is set before super, so the base class measures the new text.
        tvContent.setText(title + ": " + e.getY());
        super.refreshContent(e, highlight);
    }
}
