package com.peltalia.gurugramsmartsolutions.activity;

import android.content.Context;
import android.text.TextUtils;

import com.peltalia.mycity.utils.ProgressDialogUtils;
import com.peltalia.mycity.utils.Utilities;

import stp.StpData;
import waterflow.WaterFlowMeterData;
import listener.ApiDownloadListener;

/**
 * Receives the report download for one date range and passes it, with the station details, to
 * buildReport.
 */
class DownloadResultListener implements ApiDownloadListener {
    final DownloadClickListener clickListener;
    final String startTime;
    final String endTime;

    DownloadResultListener(DownloadClickListener clickListener, String startDate, String endDate) {
        this.clickListener = clickListener;
        this.startTime = startDate;
        this.endTime = endDate;
    }

    @Override
    public void onEmptyData(Context context, StpData emptyResponse) {

    }

    @Override
    public void onDownloadError(Context context, String message) {
        // Closes the progress dialog opened by DownloadClickListener before showing the server
        // message.
        ProgressDialogUtils.dismissDialog();
        Utilities.showToast(clickListener.activity, message);
    }

    @Override
    public void onDataReceived(Context context, WaterFlowMeterData response) {
        // An empty group is replaced with " - " so the report never shows a blank group.
        clickListener.activity.buildReport(clickListener.activity, response, clickListener.stationName, clickListener.model, startTime, endTime, TextUtils.isEmpty(clickListener.group) ? " - " : clickListener.group, clickListener.status);

    }
}
