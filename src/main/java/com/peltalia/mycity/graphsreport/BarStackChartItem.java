package com.peltalia.mycity.graphsreport;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.peltalia.mycity.R;

import p0.j_2;

import q0.a_2;
import q0.i_2;

import r0.e_2;
import r0.f_2;

/**
 * Chart item that holds a reference to the actual
 * stacked bar data and also sets text styling.
 *
 */
public class BarStackChartItem extends ChartItem {

    public BarStackChartItem( i_2<?> cd, Context c) {
        super(cd);
        mTf = Typeface.createFromAsset(c.getAssets(), "font/productsans/product_sans_regular.ttf");
    }

    public BarStackChartItem( i_2<?> cd, Context c, String title) {

        super(cd, title);
        mTf = Typeface.createFromAsset(c.getAssets(), "font/productsans/product_sans_regular.ttf");
    }

    public BarStackChartItem( i_2<?> cd, Context c, String title, String[] labels) {
        super(cd, title, labels);
        mTf = Typeface.createFromAsset(c.getAssets(), "font/productsans/product_sans_regular.ttf");
    }

    private final Typeface mTf;

    @Override
    public int getItemType() {
        // This returns the same type as BarChartItem.
        return TYPE_BARCHART;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, final Context context) {

        ViewHolder holder;

        // A recycled convertView must come from this class, because its tag is cast to this
        // class's ViewHolder.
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
        holder.chart.getDescription().g(false);
        // Unlike BarChartItem, the grid background is drawn here, and touch is enabled when the
        // row is first built.
        holder.chart.setDrawGridBackground(true);
        holder.chart.setDrawBarShadow(false);

        p0.i_2 xAxis = holder.chart.getXAxis();

        xAxis.U(p0.i_2.a_2.BOTTOM);
        xAxis.j(mTf);
        xAxis.K(false);
        xAxis.J(true);
        xAxis.I(false);

        j_2 leftAxis = holder.chart.getAxisLeft();
        leftAxis.j(mTf);
        leftAxis.N(5, false);
        leftAxis.g0(20f);
        leftAxis.H(0f);
        leftAxis.Q(new f_2());

        j_2 rightAxis = holder.chart.getAxisRight();
        rightAxis.j(mTf);
        rightAxis.N(5, false);
        rightAxis.g0(20f);
        rightAxis.H(0f);

        // apply typeface to the data
        mChartData.y(mTf);

        holder.chart.getAxisRight().g(false);
        // Data is set before the formatter and legend are configured. Unlike BarChartItem, this
        // leaves legend entries unchanged, so null or empty labels are tolerated.
        holder.chart.setData((a_2) mChartData);
        holder.chart.setFitBars(true);

        if(null != mLablesArray && mLablesArray.length > 0){
            holder.chart.getXAxis().Q(
                    new e_2(mLablesArray) {
                        @Override
                        public String getFormattedValue(float value, p0.a_2 axis) {
                            // The raw value is printed and the labels are ignored. For example, 3f
                            // shows as "3.0".
                            return String.valueOf(value);
                        }

                    });
        }


        p0.e_2 l = holder.chart.getLegend();

        l.N(p0.e_2.f_2.BOTTOM);
        l.K(p0.e_2.d_2.CENTER);
        l.L(p0.e_2.e_3.HORIZONTAL);
        l.I(false);
        l.M(20f);
        l.O(20f);

        holder.chart.w(10, 10, 10, 10);

        l.k(10f);

        holder.chart.g(700);



        return convertView;
    }

    private static class ViewHolder {

        TextView tvTitle;
        BarChart chart;

    }


}
