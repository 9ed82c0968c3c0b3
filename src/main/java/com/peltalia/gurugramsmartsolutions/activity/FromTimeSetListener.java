/*
 * Stores a picked start hour and minute in the shared start Calendar and rewrites the start time
 * field.
 */
package com.peltalia.gurugramsmartsolutions.activity;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import java.util.Calendar;

import util.DateFormatter;

class FromTimeSetListener implements TimePickerDialog.OnTimeSetListener {

    final FromTimePickerListener listener;

    FromTimeSetListener(FromTimePickerListener listener) {
        this.listener = listener;
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        listener.calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        listener.calendar.set(Calendar.MINUTE, minute);
        // Seconds are not changed, so they keep the value set when the dialog opened. Picking
        // 14:05 shows 02:05 PM, followed by those seconds, with AM/PM upper-cased.
        listener.text.setText(DateFormatter.format(listener.calendar.getTimeInMillis(), "hh:mm:ss aa").toUpperCase());
    }
}
