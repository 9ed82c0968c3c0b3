/*
 * Opens a date picker for the start of the download range, starting at the date held in the shared
 * start calendar. The chosen date goes back through StartDateSetListener into that same Calendar
 * object, which the download button reads later.
 */
package com.peltalia.gurugramsmartsolutions.activity;

import android.app.DatePickerDialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import java.util.Calendar;

class StartDateClickListener implements View.OnClickListener {
    final WaterFlowMeterActivity activity;
    final EditText editText;
    final Calendar calendar;
    final Context context;

    StartDateClickListener(WaterFlowMeterActivity activity, Context context, Calendar calendar, EditText editText) {
        this.activity = activity;
        this.editText = editText;
        this.calendar = calendar;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        // A new set-listener is made on each tap; it keeps this listener to reach the calendar and
        // the text field.
        new DatePickerDialog(context, new StartDateSetListener(this),
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)).show();
    }
}
