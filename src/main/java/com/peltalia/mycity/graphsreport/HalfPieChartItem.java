/*
 * Binds one list row holding two half-circle pie charts, each with its own PieData. getView reuses
 * or inflates the row, then runs the same setup, showHalfPie, on both charts in turn.
 */
package com.peltalia.mycity.graphsreport;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieEntry;
import com.peltalia.mycity.R;

import org.json.JSONObject;

/**
 * List row with two half pies side by side, each centred on the title and value of its first slice.
 */
public class HalfPieChartItem extends ChartItem {

    public HalfPieChartItem(PieData cd, PieData cd1, Context c, JSONObject data) {
        super(cd, cd1, data);
    }

    @Override
    public int getItemType() {
        return TYPE_PIECHART_HALF;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, Context context) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_halfpiechart, null);
        }
        // Each cast expects the stored chart data to be PieData; anything else fails here with a
        // ClassCastException.
        showHalfPie((PieChart) convertView.findViewById(R.id.chart), (PieData) mChartData);
        showHalfPie((PieChart) convertView.findViewById(R.id.chart1), (PieData) mChartData1);
        return convertView;
    }

    private void showHalfPie(PieChart chart, PieData data) {
        // The data set needs at least one entry. For a first slice labelled Open with value 42,
        // the centre reads Open, a line break, then 42.0 %, because the value is a float.
        PieEntry first = data.getDataSet().getEntryForIndex(0);
        chart.getDescription().setEnabled(false);
        chart.setMaxAngle(180f);
        chart.setRotationAngle(180f);
        chart.setCenterText(first.getLabel() + "\n" + first.getValue() + " %");
        chart.setData(data);
    }
}
