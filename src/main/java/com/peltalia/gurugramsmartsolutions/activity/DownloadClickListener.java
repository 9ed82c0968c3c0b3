/*
 * Handles the download button of the date range dialog. It checks the chosen range and then starts
 * a report request whose result goes to DownloadCallback. Its two Calendar objects are the same
 * ones the from and to picker listeners edit, so it always reads the values the user picked last.
 */
package com.peltalia.gurugramsmartsolutions.activity;

import android.content.Context;
import android.view.View;

import com.peltalia.mycity.utils.ProgressDialogUtils;
import com.peltalia.mycity.utils.Utilities;

import app.resources.ColorIds;
import app.resources.StringIds;

import network.ApiProvider;

import util.DateUtils;

import java.util.Calendar;

class DownloadClickListener implements View.OnClickListener {

    final STPActivity activity;
    final Calendar toCalendar;
    final Calendar fromCalendar;
    final Context context;
    final String industryName;
    final String industryId;
    final String stationId;

    DownloadClickListener(STPActivity activity, Calendar toCalendar, Calendar fromCalendar, Context context, String industryName, String industryId, String stationId) {
        this.activity = activity;
        this.toCalendar = toCalendar;
        this.fromCalendar = fromCalendar;
        this.context = context;
        this.industryName = industryName;
        this.industryId = industryId;
        this.stationId = stationId;
    }

    @Override
    public void onClick(View view) {
        // The checks run in order and stop at the first failure, each with its own toast: the end
        // must not be after now, the start must not be after the end, then the device must be
        // online. Equal times pass, so a zero-length range is still sent.
        if (toCalendar.getTimeInMillis() <= Calendar.getInstance().getTimeInMillis()) {
            if (fromCalendar.getTimeInMillis() <= toCalendar.getTimeInMillis()) {
                if (Utilities.isOnline(context)) {
                    ProgressDialogUtils.showDialog(activity, activity.getResources().getColor(ColorIds.progressPrimary), activity.getResources().getColor(ColorIds.progressSecondary));
                    // These 14-digit strings, year down to second, are used only in the PDF file
                    // name. The request itself sends the ISO dates below.
                    String fromTime = DateUtils.formatMillis(fromCalendar.getTimeInMillis(), "yyyyMMddHHmmss");
                    String toTime = DateUtils.formatMillis(toCalendar.getTimeInMillis(), "yyyyMMddHHmmss");

                    ApiProvider api = new ApiProvider(new DownloadCallback(this, fromTime, toTime));
                    api.fetchData(activity, "STP_DownloadData_CKC2.0", "" + DateUtils.toIsoDate(fromCalendar.getTimeInMillis()),
                            "" + DateUtils.toIsoDate(toCalendar.getTimeInMillis()));

                    // The range dialog closes once the request has been issued. The progress
                    // dialog stays open until DownloadCallback or the report code closes it.
                    activity.dateRangeDialog.dismiss();
                } else {
                    Utilities.showToast(context, context.getString(StringIds.noInternet));
                }
            } else {
                Utilities.showToast(context, "From date & time should be before to date & time");
            }
        } else {
            Utilities.showToast(context, "To date & time should be before current date & time");
        }
    }
}
