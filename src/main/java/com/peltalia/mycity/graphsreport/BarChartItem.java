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

import p0.a_2;
import p0.j_2;

import q0.i_2;

import r0.e_2;
import r0.f_2;

/**
 * Chart item that holds a reference to the actual
 * bar data and also sets text styling.
 *
 */
public class BarChartItem extends ChartItem {
    private JSONObject dataOBJ;
    private JSONArray dataArray;
    /**
     * dataArray and dataOBJ stay null unless the matching five-argument constructor is used.
     */
    public BarChartItem( i_2<?> cd, Context c) {
        super(cd);
        mTf = Typeface.createFromAsset(c.getAssets(), "font/productsans/product_sans_regular.ttf");
    }

    public BarChartItem( i_2<?> cd, Context c, String title) {

        super(cd, title);
        mTf = Typeface.createFromAsset(c.getAssets(), "font/productsans/product_sans_regular.ttf");
    }

    public BarChartItem( i_2<?> cd, Context c, String title, String[] labels) {

        super(cd, title, labels);
        mTf = Typeface.createFromAsset(c.getAssets(), "font/productsans/product_sans_regular.ttf");
    }

    public BarChartItem( i_2<?> cd, Context c, String title, String[] labels, JSONArray dataSet) {

        super(cd, title, labels);
        this.dataArray=dataSet;
        mTf = Typeface.createFromAsset(c.getAssets(), "font/productsans/product_sans_regular.ttf");
    }

    public BarChartItem( i_2<?> cd, Context c, String title, String[] labels, JSONObject dataObject) {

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

        // Inflation and view lookup happen once per recycled row. Everything below re-runs on
        // every bind, so a reused row never keeps the previous item's settings.
        if (convertView == null) {

            holder = new ViewHolder();

            convertView = LayoutInflater.from(context).inflate(
                    R.layout.list_item_barchart, null);
            holder.chart = convertView.findViewById(R.id.chart);
            holder.tvTitle = convertView.findViewById(R.id.tvTitle);
            holder.ivExpand = convertView.findViewById(R.id.ivExpand);
            // Touch is switched back on further down during every bind, so this setting never
            // survives a bind.
            holder.chart.setTouchEnabled(false);
            holder.chart.setPinchZoom(false);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tvTitle.setText(mTitle);

        // apply styling
        holder.chart.getDescription().g(false);
        holder.chart.setDrawGridBackground(false);
        holder.chart.setDrawBarShadow(false);

        p0.i_2 xAxis = holder.chart.getXAxis();

        xAxis.U(p0.i_2.a_2.BOTTOM);
        xAxis.j(mTf);
        xAxis.K(false);
        xAxis.J(true);

        j_2 leftAxis = holder.chart.getAxisLeft();
        leftAxis.j(mTf);
        leftAxis.N(5, false);
        leftAxis.g0(20f);
        leftAxis.H(0f);

        j_2 rightAxis =holder.chart.getAxisRight();
        rightAxis.j(mTf);
        rightAxis.N(5, false);
        rightAxis.g0(20f);
        rightAxis.H(0f);
        leftAxis.Q(new f_2());

        mChartData.y(mTf);
        mChartData.t(false);
        holder.chart.setDrawGridBackground(false);
        holder.chart.getAxisRight().g(false);


        if(null!=mLablesArray &&mLablesArray.length>0){
          holder.chart.getXAxis().Q(
                    new e_2(mLablesArray) {
                        @Override
                        public String getFormattedValue(float value, p0.a_2 axis) {
                            // This ignores the labels handed to the formatter and prints the raw
                            // axis value. For example, 2f shows as "2.0".
                            return String.valueOf(value);
                        }

                    });


            holder.ivExpand.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });


        }
        // mTitle must be non-null here, so the title-less constructor fails at this check.
        if(mTitle.contains("Gender")||mTitle.contains("BP")||mTitle.contains("CLU")||mTitle.contains("OC")) {
            holder.chart.getAxisLeft().K(false);
            holder.chart.getXAxis().K(false);
        }
        else{
            holder.chart.getAxisLeft().K(true);
            holder.chart.getXAxis().K(true);
        }

        // set data
        holder.chart.setData((q0.a_2) mChartData);
        holder.chart.setFitBars(true);


        p0.e_2 l = holder.chart.getLegend();
        l.h(Color.parseColor("#000000"));
        l.i(20f);
        l.N(p0.e_2.f_2.BOTTOM);
        l.K(p0.e_2.d_2.CENTER);
        l.L(p0.e_2.e_3.HORIZONTAL);
        l.I(false);
        l.M(20f);
        l.O(20f);

        ArrayList<p0.f_2> legcompArrayList = new ArrayList<>();

        // mLablesArray must be non-null here even though the check above allows null. The array
        // from l.q() also needs at least one element per label, or indexing throws.
        for (int i = 0; i < mLablesArray.length; i++) {
            p0.f_2 legCompObj = l.q()[i];
            legCompObj.a=mLablesArray[i];

            legcompArrayList.add(legCompObj);
        }

        l.J(legcompArrayList);
        holder.chart.w(10, 10, 10, 10);
        l.k(10f);

        // This runs after setData so it applies to the data just set.
        holder.chart.g(700);
        holder.chart.setTouchEnabled(true);
        holder.chart.setPinchZoom(false);
        // dataOBJ is null unless the JSONObject constructor was used.
        CustomMarkerView mv = new CustomMarkerView (context, R.layout.marker_chart, dataOBJ,mTitle);
        holder.chart.setMarkerView(mv);
        holder.ivExpand.setVisibility(View.GONE);

        holder.ivExpand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent expand = new Intent(context, GraphExpandActivity.class);
                    expand.putExtra("typeOfTitle", mTitle);
                    // Gender is tested before Age, so a title containing both gets 102.
                    if(mTitle.contains("Gender")) {
                        expand.putExtra("typeOfChart",102);
                    }else if(mTitle.contains("Age")){
                        expand.putExtra("typeOfChart",103);
                    }else {
                        expand.putExtra("typeOfChart",105);
                    }
                    expand.putExtra("typeOfLables",mLablesArray);
                    // dataArray is set only by the JSONArray constructor. Otherwise this throws
                    // and the click is just logged.
                    expand.putExtra("typeOfDataSet",dataArray.toString());
                    expand.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The activity is already started before this cast. A non-Activity context
                    // still opens the screen, and the failed cast is then only logged.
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

    private static class ViewHolder {

        TextView tvTitle;
        BarChart chart;
        ImageView ivExpand;

    }


}
