/*
 * Checks the chosen start and end times and starts the download of water flow readings for one
 * station. It reads the two Calendar objects that the date and time pickers edit and sends the
 * request with ISO dates. It then passes the station details and file-name timestamps to
 * DownloadResultListener, which builds the PDF when the response arrives.
 */
package com.peltalia.gurugramsmartsolutions.activity;

import android.content.Context;
import android.view.View;

import com.peltalia.mycity.utils.ProgressDialogUtils;
import com.peltalia.mycity.utils.Utilities;

import network.ApiProvider;
import resources.R;
import util.DateUtils;

import java.util.Calendar;

class WaterFlowDownloadClickListener implements View.OnClickListener {
    /**
     * These are the same Calendar instances the four picker listeners change, so they hold the
     * user's latest choices at click time.
     */
    final Calendar endCalendar;
    final Calendar startCalendar;
    final Context context;
    final String model;
    final String group;
    final String stationName;
    final String status;
    final WaterFlowMeterActivity activity;

    WaterFlowDownloadClickListener(WaterFlowMeterActivity activity, Calendar endCalendar, Calendar startCalendar, Context context, String stationName, String model, String group, String status) {
        this.activity = activity;
        this.endCalendar = endCalendar;
        this.startCalendar = startCalendar;
        this.context = context;
        this.stationName = stationName;
        this.model = model;
        this.group = group;
        this.status = status;
    }

    @Override
    public void onClick(View view) {
        // The future check runs first, so an end time even one minute past the current clock is
        // refused before the order check. The default end is the moment the dialog opened, which
        // is already past when the button is tapped.
        if (endCalendar.getTimeInMillis() > Calendar.getInstance().getTimeInMillis()) {
            Utilities.showToast(context, activity.getString(R.string.end_time_in_future));

        } else if (startCalendar.getTimeInMillis() > endCalendar.getTimeInMillis()) {
            // Equal start and end times pass; only a start strictly later than the end is refused.
            Utilities.showToast(context, activity.getString(R.string.start_time_after_end_time));
        } else {
            if (Utilities.isOnline(context)) {
                // The progress dialog stays up until DownloadResultListener reports an error, or
                // until the report code finishes or fails.
                ProgressDialogUtils.showDialog(activity, activity.getResources().getColor(R.color.white), activity.getResources().getColor(R.color.accent_blue));
                // These yyyyMMddHHmmss strings go into the PDF file name; the request itself uses
                // toIsoDate values.
                final String startDate = DateUtils.formatMillis(startCalendar.getTimeInMillis(), "yyyyMMddHHmmss");
                final String endDate = DateUtils.formatMillis(endCalendar.getTimeInMillis(), "yyyyMMddHHmmss");
                // The listener gets this object so it can read the activity, station name, model,
                // group and status when the response arrives.
                ApiProvider apiClient = new ApiProvider(new DownloadResultListener(this, startDate, endDate));
                apiClient.fetchData(activity, "WaterFlowMeter_DownloadData_CKC2.0", "" + DateUtils.toIsoDate(startCalendar.getTimeInMillis()), "" + DateUtils.toIsoDate(endCalendar.getTimeInMillis()));
                // The range dialog closes as soon as the request is sent, not when it finishes.
                activity.dateRangeDialog.dismiss();
            } else {
                Utilities.showToast(context, context.getString(R.string.no_internet_connection));
            }

        }
    }
}
