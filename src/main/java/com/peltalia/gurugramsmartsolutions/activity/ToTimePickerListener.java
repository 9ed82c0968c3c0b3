/*
 * Opens a time picker for the end of the report range, seeded with the shared end Calendar's hour
 * and minute. ToTimeSetListener writes the choice back.
 */
package com.peltalia.gurugramsmartsolutions.activity;

import android.app.TimePickerDialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import java.util.Calendar;

class ToTimePickerListener implements View.OnClickListener {

    final STPActivity activity;
    final Context context;
    final Calendar calendar;
    final EditText text;

    ToTimePickerListener(STPActivity activity, Context context, Calendar calendar, EditText text) {
        this.activity = activity;
        this.context = context;
        this.calendar = calendar;
        this.text = text;
    }

    @Override
    public void onClick(View view) {
        // The final true selects the 24-hour picker, while the field text uses a 12-hour pattern.
        new TimePickerDialog(context, new ToTimeSetListener(this), calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE), true).show();
    }
}
