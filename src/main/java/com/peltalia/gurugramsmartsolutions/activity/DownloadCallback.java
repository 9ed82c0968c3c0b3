/*
 * Turns the result of one report download into a PDF through the activity. It carries the chosen
 * range's start and end strings and the listener that holds the industry and station details. A
 * failed request closes the progress dialog and shows the error text.
 */
package com.peltalia.gurugramsmartsolutions.activity;

import android.content.Context;

import com.peltalia.mycity.utils.ProgressDialogUtils;
import com.peltalia.mycity.utils.Utilities;

import data.ResultListener;

import stp.StpData;

import waterflow.WaterFlowMeterData;

class DownloadCallback implements ResultListener {

    final DownloadClickListener listener;
    final String fromTime;
    final String toTime;
    DownloadCallback(DownloadClickListener listener, String fromTime, String toTime) {
        this.listener = listener;
        this.fromTime = fromTime;
        this.toTime = toTime;
    }

    @Override
    public void onStpData(Context context, StpData data) {
        // The range strings go in the order buildReportHtml declares, so fromTime fills its toDate
        // slot and toTime its fromDate slot, and the PDF name shows the range start and then the
        // end.
        listener.activity.buildReportHtml(listener.activity, data, listener.industryName, listener.industryId, fromTime, toTime, listener.stationId);
    }

    @Override
    public void onWaterFlowData(Context context, WaterFlowMeterData data) {

    }

    @Override
    public void onError(Context context, String error) {
        // Closes the progress dialog that DownloadClickListener opened before the request, then
        // shows the error text.
        ProgressDialogUtils.dismissDialog();
        Utilities.showToast(listener.activity, error);
    }
}
