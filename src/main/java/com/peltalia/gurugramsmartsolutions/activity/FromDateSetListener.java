/*
 * Applies a picked start date to the shared start Calendar, keeping its time of day. It then shows
 * the date in the start date field as MM/dd/yyyy.
 */
package com.peltalia.gurugramsmartsolutions.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

import util.DateFormatter;

class FromDateSetListener implements DatePickerDialog.OnDateSetListener {

    final FromDatePickerListener listener;

    FromDateSetListener(FromDatePickerListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        listener.calendar.set(Calendar.YEAR, year);
        // DatePicker months are zero-based like Calendar.MONTH, so the value is stored as given: 0
        // means January.
        listener.calendar.set(Calendar.MONTH, month);
        listener.calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        listener.text.setText(DateFormatter.format(listener.calendar.getTimeInMillis(), "MM/dd/yyyy"));
    }
}
