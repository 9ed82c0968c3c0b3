/*
 * Receives the result of one water flow download request and turns it into the report step. On
 * success it passes the readings to the activity's buildReport, together with the station details
 * held by the click listener and the file-name timestamps. On error it closes the progress dialog
 * and shows the message.
 */
package com.peltalia.gurugramsmartsolutions.activity;

import android.content.Context;
import android.text.TextUtils;

import com.peltalia.mycity.utils.ProgressDialogUtils;
import com.peltalia.mycity.utils.Utilities;

import stp.StpData;
import waterflow.WaterFlowMeterData;
import data.ResultListener;

class DownloadResultListener implements ResultListener {
    final WaterFlowDownloadClickListener clickListener;
    /**
     * startTime and endTime are the yyyyMMddHHmmss strings used only in the PDF file name; the
     * request range is sent separately in ISO form.
     */
    final String startTime;
    final String endTime;

    DownloadResultListener(WaterFlowDownloadClickListener clickListener, String startDate, String endDate) {
        this.clickListener = clickListener;
        this.startTime = startDate;
        this.endTime = endDate;
    }

    @Override
    public void onStpData(Context context, StpData emptyResponse) {

    }

    @Override
    public void onError(Context context, String message) {
        // The dialog must be closed here, since nothing else closes it on a failed download.
        ProgressDialogUtils.dismissDialog();
        Utilities.showToast(clickListener.activity, message);
    }

    @Override
    public void onWaterFlowData(Context context, WaterFlowMeterData response) {
        // An empty or null group becomes " - " here, and buildReport turns the text "null" into "
        // - ", so both missing forms print the same dash in the report header.
        clickListener.activity.buildReport(clickListener.activity, response, clickListener.stationName, clickListener.model, startTime, endTime, TextUtils.isEmpty(clickListener.group) ? " - " : clickListener.group, clickListener.status);

    }
}
