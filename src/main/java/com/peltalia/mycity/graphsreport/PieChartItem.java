/*
 * Fills a list row with a title and a full pie chart. It reuses the row view when one is handed in
 * and inflates a new one otherwise, then sets the chart up again on every bind.
 */
package com.peltalia.mycity.graphsreport;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.peltalia.mycity.R;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * List row with a titled pie of the given slices.
 */
public class PieChartItem extends ChartItem {

    public PieChartItem(PieData cd, Context c, String title, JSONObject data, JSONArray slices) {
        super(cd, title, data);
    }

    @Override
    public int getItemType() {
        return TYPE_PIECHART;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, Context context) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_piechart, null);
        }
        ((TextView) convertView.findViewById(R.id.tvTitle)).setText(mTitle);
        PieChart chart = convertView.findViewById(R.id.chart);
        chart.getDescription().setEnabled(false);
        // The stored chart data must be PieData or the cast fails.
        chart.setData((PieData) mChartData);
        // Slices grow vertically over 700 ms, replayed on every rebind of the row.
        chart.animateY(700);
        return convertView;
    }
}
