/*
 * Base for chart rows in a list: it stores chart data, a title, labels and JSON objects.
 * Subclasses return a type code and build the row view from these package-visible fields. Each
 * constructor fills a different subset and leaves the rest null.
 */
package com.peltalia.mycity.graphsreport;

import android.content.Context;
import android.view.View;

import org.json.JSONObject;

import com.github.mikephil.charting.data.ChartData;

/**
 * Chart data that is displayed in a ListView.
 * Holds a reference to the ChartData.
 *
 */
public abstract class ChartItem {

    /**
     * Codes returned by getItemType so a list adapter can tell row kinds apart; both bar items
     * shown return 0.
     */
    static final int TYPE_BARCHART = 0;
    static final int TYPE_LINECHART = 1;
    static final int TYPE_PIECHART = 2;
    static final int TYPE_PIECHART_HALF = 3;
    static final int TYPE_PLAIN_NON = 4;

    /**
     * The second chart data is set only by the two-data constructors.
     */
    ChartData<?> mChartData,mChartData1;
    String mTitle;
    String[] mLablesArray;
    /**
     * The constructor taking chart data with a JSONObject, and the two-data one, store the same
     * object in both fields.
     */
    JSONObject mJsonObj,mJsonObjNonChart;

    ChartItem( ChartData<?> cd, String title) {
        this.mChartData = cd;
        this.mTitle = title;
    }

    ChartItem( ChartData<?> cd,String title, String[] labels) {
        this.mChartData = cd;
        this.mTitle = title;
        this.mLablesArray=labels;
    }

    ChartItem( ChartData<?> cd, ChartData<?> cd1, String title) {
        this.mChartData = cd;
        this.mChartData1 = cd1;
        this.mTitle = title;
    }

    ChartItem( JSONObject obj, String title) {
        this.mJsonObjNonChart = obj;
        this.mTitle = title;
    }

    ChartItem( ChartData<?> cd,String title, JSONObject data) {
        this.mChartData = cd;
        this.mTitle = title;
        this.mJsonObjNonChart=data;
        this.mJsonObj=data;

    }

    ChartItem( ChartData<?> cd, ChartData<?> cd1, JSONObject data) {
        this.mChartData = cd;
        this.mChartData1 = cd1;
        this.mJsonObj=data;
        this.mJsonObjNonChart=data;
    }

    ChartItem( ChartData<?> cd) {
        this.mChartData = cd;
    }


    public abstract int getItemType();
    /**
     * Subclasses receive a recycled row in convertView, or null, and return the view to show.
     */
    public abstract View getView(int position, View convertView, Context c);

}
