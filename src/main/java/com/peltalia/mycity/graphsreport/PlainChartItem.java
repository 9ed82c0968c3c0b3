/*
 * Renders a JSON object of counts as plain text lines in a list row, with no chart drawn.
 */
package com.peltalia.mycity.graphsreport;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.data.PieData;
import com.peltalia.mycity.R;

import org.json.JSONObject;

import java.util.Iterator;

/**
 * List row without a chart: the report's plain counts, one "name: value" line each.
 */
public class PlainChartItem extends ChartItem {

    public PlainChartItem(PieData cd, Context c, JSONObject counts) {
        // The cast picks the constructor whose second parameter is a title String; a bare null
        // would match more than one overload.
        super(cd, (String) null, counts);
    }

    @Override
    public int getItemType() {
        return TYPE_PLAIN_NON;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, Context context) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_plain, null);
        }
        StringBuilder text = new StringBuilder();
        for (Iterator<String> keys = mJsonObjNonChart.keys(); keys.hasNext(); ) {
            String key = keys.next();
            // A newline goes before every pair but the first, so {open: 3, closed: 5} becomes the
            // lines open: 3 and closed: 5. An empty object leaves the text empty.
            text.append(text.length() > 0 ? "\n" : "").append(key).append(": ").append(mJsonObjNonChart.opt(key));
        }
        ((TextView) convertView.findViewById(R.id.tvCounts)).setText(text);
        return convertView;
    }
}
