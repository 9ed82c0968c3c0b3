/*
 * Applies a picked hour and minute to the shared end calendar and refreshes the end time field.
 */
package com.peltalia.gurugramsmartsolutions.activity;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import java.util.Calendar;

import util.DateFormatter;

class EndTimeSetListener implements TimePickerDialog.OnTimeSetListener {
    final EndTimeClickListener clickListener;

    EndTimeSetListener(EndTimeClickListener clickListener) {
        this.clickListener = clickListener;

    }

    @Override
    public void onTimeSet(TimePicker p_view, int selectedHour, int selectedMinute) {
        clickListener.calendar.set(Calendar.HOUR_OF_DAY, selectedHour);
        clickListener.calendar.set(Calendar.MINUTE, selectedMinute);
        // Seconds are not touched, so they keep the value set when the dialog was opened; 14:05
        // shows as 02:05, those seconds and PM, upper-cased.
        clickListener.editText.setText(DateFormatter.format(clickListener.calendar.getTimeInMillis(), "hh:mm:ss aa").toUpperCase());
    }
}
