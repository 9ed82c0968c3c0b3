/*
 * Fills a list row with a title and a line chart whose x axis shows text labels instead of
 * numbers. The chart is set up afresh each time the row is bound.
 */
package com.peltalia.mycity.graphsreport;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.peltalia.mycity.R;

import org.json.JSONArray;

/**
 * List row with titled lines over the x labels.
 */
public class LineChartItem extends ChartItem {

    public LineChartItem(LineData cd, Context c, String title, String[] labels, JSONArray dataSet) {
        super(cd, title, labels);
    }

    @Override
    public int getItemType() {
        return TYPE_LINECHART;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, Context context) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_linechart, null);
        }
        ((TextView) convertView.findViewById(R.id.tvTitle)).setText(mTitle);
        LineChart chart = convertView.findViewById(R.id.chart);
        chart.getDescription().setEnabled(false);
        chart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        // IndexAxisValueFormatter turns x value i into the i-th label, rounding to the nearest
        // index. With labels {Jan, Feb, Mar}, x = 2 reads Mar, and an index outside the array
        // reads as empty text.
        chart.getXAxis().setValueFormatter(new IndexAxisValueFormatter(mLablesArray));
        chart.getAxisRight().setEnabled(false);
        chart.setData((LineData) mChartData);
        // The 700 ms animation replays whenever the row is rebound.
        chart.animateX(700);
        return convertView;
    }
}
