/*
 * Applies a picked date to the shared end calendar and shows it in the end date field as
 * MM/dd/yyyy. Only year, month and day change, so any hour and minute set by the time picker are
 * kept.
 */
package com.peltalia.gurugramsmartsolutions.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

import util.DateFormatter;

class EndDateSetListener implements DatePickerDialog.OnDateSetListener {
    final EndDateClickListener clickListener;

    EndDateSetListener(EndDateClickListener clickListener) {
        this.clickListener = clickListener;

    }

    @Override
    public void onDateSet(DatePicker p_view, int selectedYear, int selectedMonth, int selectedDay) {
        clickListener.calendar.set(Calendar.YEAR, selectedYear);
        // DatePicker months are zero-based like Calendar.MONTH, so the value is stored as given.
        clickListener.calendar.set(Calendar.MONTH, selectedMonth);
        clickListener.calendar.set(Calendar.DAY_OF_MONTH, selectedDay);
        clickListener.editText.setText(DateFormatter.format(clickListener.calendar.getTimeInMillis(), "MM/dd/yyyy"));
    }
}
