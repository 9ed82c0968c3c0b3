/*
 * Renders one list row holding a styled bar chart. getView inflates the row once and caches its
 * views in a ViewHolder tag. On every bind it restyles the axes, attaches the item's BarData,
 * renames legend entries from the label array and adds a marker view built from the JSONObject. It
 * also wires an expand button that opens GraphExpandActivity with the title, labels and JSONArray.
 * The constructor used decides whether dataOBJ or dataArray is set; the other stays null.
 */
package com.peltalia.mycity.graphsreport;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.peltalia.mycity.R;
import com.peltalia.mycity.utils.Logger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.YAxis;

import com.github.mikephil.charting.data.ChartData;

import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.formatter.LargeValueFormatter;

/**
 * Chart item that holds a reference to the actual
 * bar data and also sets text styling.
 *
 */
public class BarChartItem extends ChartItem {
    /**
     * Set only by the JSONObject constructor and handed to the marker view; null with any other
     * constructor.
     */
    private JSONObject dataOBJ;
    /**
     * Set only by the JSONArray constructor; the expand handler serializes it.
     */
    private JSONArray dataArray;
    public BarChartItem( ChartData<?> cd, Context c) {
        super(cd);
        // Each constructor loads the font from assets into the final field declared below, which
        // styles axis and value text.
        mTf = Typeface.createFromAsset(c.getAssets(), "font/productsans/product_sans_regular.ttf");
    }

    public BarChartItem( ChartData<?> cd, Context c, String title) {

        super(cd, title);
        mTf = Typeface.createFromAsset(c.getAssets(), "font/productsans/product_sans_regular.ttf");
    }

    public BarChartItem( ChartData<?> cd, Context c, String title, String[] labels) {

        super(cd, title, labels);
        mTf = Typeface.createFromAsset(c.getAssets(), "font/productsans/product_sans_regular.ttf");
    }

    public BarChartItem( ChartData<?> cd, Context c, String title, String[] labels, JSONArray dataSet) {

        super(cd, title, labels);
        this.dataArray=dataSet;
        mTf = Typeface.createFromAsset(c.getAssets(), "font/productsans/product_sans_regular.ttf");
    }

    public BarChartItem( ChartData<?> cd, Context c, String title, String[] labels, JSONObject dataObject) {

        super(cd, title, labels);
        this.dataOBJ=dataObject;
        mTf = Typeface.createFromAsset(c.getAssets(), "font/productsans/product_sans_regular.ttf");
    }

    private final Typeface mTf;

    @Override
    public int getItemType() {
        return TYPE_BARCHART;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, final Context context) {

        ViewHolder holder;

        // A null convertView means a fresh row, so its views are inflated and cached. A recycled
        // row reuses the holder from its tag, and everything below is reapplied on each bind.
        if (convertView == null) {

            holder = new ViewHolder();

            convertView = LayoutInflater.from(context).inflate(
                    R.layout.list_item_barchart, null);
            holder.chart = convertView.findViewById(R.id.chart);
            holder.tvTitle = convertView.findViewById(R.id.tvTitle);
            holder.ivExpand = convertView.findViewById(R.id.ivExpand);
            holder.chart.setTouchEnabled(false);
            holder.chart.setPinchZoom(false);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tvTitle.setText(mTitle);

        // apply styling
        holder.chart.getDescription().setEnabled(false);
        holder.chart.setDrawGridBackground(false);
        holder.chart.setDrawBarShadow(false);

        com.github.mikephil.charting.components.XAxis xAxis = holder.chart.getXAxis();

        xAxis.setPosition(com.github.mikephil.charting.components.XAxis.XAxisPosition.BOTTOM);
        xAxis.setTypeface(mTf);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);

        YAxis leftAxis = holder.chart.getAxisLeft();
        leftAxis.setTypeface(mTf);
        leftAxis.setLabelCount(5, false);
        leftAxis.setSpaceTop(20f);
        // Both axes start at zero, and setSpaceTop(20f) leaves 20 percent headroom above the
        // tallest bar.
        leftAxis.setAxisMinimum(0f);

        YAxis rightAxis =holder.chart.getAxisRight();
        rightAxis.setTypeface(mTf);
        rightAxis.setLabelCount(5, false);
        rightAxis.setSpaceTop(20f);
        rightAxis.setAxisMinimum(0f);
        // Only the left axis abbreviates large values, since the right axis is disabled below.
        leftAxis.setValueFormatter(new LargeValueFormatter());

        mChartData.setValueTypeface(mTf);
        // Bar values are not drawn on the bars.
        mChartData.setDrawValues(false);
        holder.chart.setDrawGridBackground(false);
        holder.chart.getAxisRight().setEnabled(false);


        if(null!=mLablesArray &&mLablesArray.length>0){
          // The override formats each x value as its float text, so index 2 shows as "2.0"; the
          // labels are used only by the legend below.
          holder.chart.getXAxis().setValueFormatter(
                    new IndexAxisValueFormatter(mLablesArray) {
                        @Override
                        public String getFormattedValue(float value, AxisBase axis) {
                            return String.valueOf(value);
                        }

                    });


            holder.ivExpand.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });


        }
        // Titles containing any of these substrings get no grid lines, while all others get grid
        // lines on the left and x axes. A null title throws here, because the single-argument
        // constructor leaves mTitle null.
        if(mTitle.contains("Gender")||mTitle.contains("BP")||mTitle.contains("CLU")||mTitle.contains("OC")) {
            holder.chart.getAxisLeft().setDrawGridLines(false);
            holder.chart.getXAxis().setDrawGridLines(false);
        }
        else{
            holder.chart.getAxisLeft().setDrawGridLines(true);
            holder.chart.getXAxis().setDrawGridLines(true);
        }

        // set data
        holder.chart.setData((com.github.mikephil.charting.data.BarData) mChartData);
        holder.chart.setFitBars(true);


        com.github.mikephil.charting.components.Legend l = holder.chart.getLegend();
        l.setTextColor(Color.parseColor("#000000"));
        l.setTextSize(20f);
        l.setVerticalAlignment(com.github.mikephil.charting.components.Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(com.github.mikephil.charting.components.Legend.LegendHorizontalAlignment.CENTER);
        l.setOrientation(com.github.mikephil.charting.components.Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);
        l.setStackSpace(20f);
        l.setXEntrySpace(20f);

        ArrayList<com.github.mikephil.charting.components.LegendEntry> legcompArrayList = new ArrayList<>();

        // mLablesArray must be non-null here even though the check above allows null. Only the
        // legend entries that exist are named.
        for (int i = 0; i < mLablesArray.length && i < l.getEntries().length; i++) {
            com.github.mikephil.charting.components.LegendEntry legCompObj = l.getEntries()[i];
            legCompObj.label=mLablesArray[i];

            legcompArrayList.add(legCompObj);
        }

        l.setEntries(legcompArrayList);
        holder.chart.setExtraOffsets(10, 10, 10, 10);
        l.setYOffset(10f);

        holder.chart.animateY(700);
        // Touch is enabled on each bind, which overrides the setting made at inflation; pinch zoom
        // stays off.
        holder.chart.setTouchEnabled(true);
        holder.chart.setPinchZoom(false);
        // A new marker is built on every bind. dataOBJ is null unless the JSONObject constructor
        // was used.
        CustomMarkerView mv = new CustomMarkerView (context, R.layout.marker_chart, dataOBJ,mTitle);
        holder.chart.setMarkerView(mv);
        holder.ivExpand.setVisibility(View.GONE);

        holder.ivExpand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent expand = new Intent(context, GraphExpandActivity.class);
                    expand.putExtra("typeOfTitle", mTitle);
                    // The checks run in order, so a title containing both "Gender" and "Age"
                    // yields 102. "Age" alone yields 103, and anything else yields 105.
                    if(mTitle.contains("Gender")) {
                        expand.putExtra("typeOfChart",102);
                    }else if(mTitle.contains("Age")){
                        expand.putExtra("typeOfChart",103);
                    }else {
                        expand.putExtra("typeOfChart",105);
                    }
                    expand.putExtra("typeOfLables",mLablesArray);
                    // This needs the JSONArray constructor; otherwise dataArray is null and the
                    // thrown exception is logged.
                    expand.putExtra("typeOfDataSet",dataArray.toString());
                    expand.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The cast below needs an Activity context. If the cast fails, the new screen
                    // has already been started and the exception is logged.
                    context.startActivity(expand);
                    ((Activity) context).overridePendingTransition(0, 0);
                }
                catch (Exception ex){
                    Logger.logException(ex);
                }
            }
        });
        return convertView;
    }

    /**
     * Row views are cached in the inflated view's tag, so recycled rows skip findViewById.
     */
    private static class ViewHolder {

        TextView tvTitle;
        BarChart chart;
        ImageView ivExpand;

    }


}
