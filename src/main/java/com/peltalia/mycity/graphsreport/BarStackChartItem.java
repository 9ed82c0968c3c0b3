/*
 * Renders one list row with a stacked bar chart from the item's BarData. getView inflates the row
 * once, keeps its title and chart in a ViewHolder tag, and on each bind restyles the axes,
 * attaches the data and lays out the legend below the chart. Unlike the plain bar item, it keeps
 * touch on from inflation and draws the grid background. It leaves the legend as the chart
 * computes it and adds no marker or expand button.
 */
package com.peltalia.mycity.graphsreport;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.peltalia.mycity.R;

import com.github.mikephil.charting.components.YAxis;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.ChartData;

import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.formatter.LargeValueFormatter;

/**
 * Chart item that holds a reference to the actual
 * stacked bar data and also sets text styling.
 *
 */
public class BarStackChartItem extends ChartItem {

    public BarStackChartItem( ChartData<?> cd, Context c) {
        super(cd);
        // Each constructor loads the font from assets into the final field below, which styles
        // axis and value text.
        mTf = Typeface.createFromAsset(c.getAssets(), "font/productsans/product_sans_regular.ttf");
    }

    public BarStackChartItem( ChartData<?> cd, Context c, String title) {

        super(cd, title);
        mTf = Typeface.createFromAsset(c.getAssets(), "font/productsans/product_sans_regular.ttf");
    }

    public BarStackChartItem( ChartData<?> cd, Context c, String title, String[] labels) {
        super(cd, title, labels);
        mTf = Typeface.createFromAsset(c.getAssets(), "font/productsans/product_sans_regular.ttf");
    }

    private final Typeface mTf;

    @Override
    public int getItemType() {
        // Returns the same type code, 0, as the plain bar item.
        return TYPE_BARCHART;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, final Context context) {

        ViewHolder holder;

        // Views are inflated and cached only for a new row; recycled rows get their holder from
        // the tag and are restyled below.
        if (convertView == null) {

            holder = new ViewHolder();

            convertView = LayoutInflater.from(context).inflate(
                    R.layout.list_item_barstackchart, null);
            holder.chart = convertView.findViewById(R.id.chart);
            holder.tvTitle = convertView.findViewById(R.id.tvTitle);
            holder.chart.setTouchEnabled(true);
            holder.chart.setPinchZoom(false);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tvTitle.setText(mTitle);

        // apply styling
        holder.chart.getDescription().setEnabled(false);
        holder.chart.setDrawGridBackground(true);
        holder.chart.setDrawBarShadow(false);

        com.github.mikephil.charting.components.XAxis xAxis = holder.chart.getXAxis();

        xAxis.setPosition(com.github.mikephil.charting.components.XAxis.XAxisPosition.BOTTOM);
        xAxis.setTypeface(mTf);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);
        // Labels sit under each x value rather than between values.
        xAxis.setCenterAxisLabels(false);

        YAxis leftAxis = holder.chart.getAxisLeft();
        leftAxis.setTypeface(mTf);
        leftAxis.setLabelCount(5, false);
        leftAxis.setSpaceTop(20f);
        // The axis has a zero floor and 20 percent headroom above the tallest stack, and large
        // values are abbreviated with a magnitude suffix.
        leftAxis.setAxisMinimum(0f);
        leftAxis.setValueFormatter(new LargeValueFormatter());

        YAxis rightAxis = holder.chart.getAxisRight();
        rightAxis.setTypeface(mTf);
        rightAxis.setLabelCount(5, false);
        rightAxis.setSpaceTop(20f);
        rightAxis.setAxisMinimum(0f);

        // apply typeface to the data
        mChartData.setValueTypeface(mTf);

        // The right axis is styled above but disabled here, so only the left one shows.
        holder.chart.getAxisRight().setEnabled(false);
        // The cast requires mChartData to be BarData. setFitBars pads the x range so the first and
        // last bars are fully visible.
        holder.chart.setData((BarData) mChartData);
        holder.chart.setFitBars(true);

        if(null != mLablesArray && mLablesArray.length > 0){
            // Formats each x value as its float text, so 1 shows as "1.0".
            holder.chart.getXAxis().setValueFormatter(
                    new IndexAxisValueFormatter(mLablesArray) {
                        @Override
                        public String getFormattedValue(float value, com.github.mikephil.charting.components.AxisBase axis) {
                            return String.valueOf(value);
                        }

                    });
        }


        com.github.mikephil.charting.components.Legend l = holder.chart.getLegend();

        l.setVerticalAlignment(com.github.mikephil.charting.components.Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(com.github.mikephil.charting.components.Legend.LegendHorizontalAlignment.CENTER);
        l.setOrientation(com.github.mikephil.charting.components.Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);
        l.setStackSpace(20f);
        l.setXEntrySpace(20f);

        holder.chart.setExtraOffsets(10, 10, 10, 10);

        l.setYOffset(10f);

        // Bars grow upward over 700 ms each time the row is bound.
        holder.chart.animateY(700);



        return convertView;
    }

    /**
     * Cached views of one row.
     */
    private static class ViewHolder {

        TextView tvTitle;
        BarChart chart;

    }


}
