/*
 * Opens a time picker for the end of the range, seeded with the hour and minute of the shared end
 * calendar; EndTimeSetListener writes the choice back into that calendar.
 */
package com.peltalia.gurugramsmartsolutions.activity;

import android.app.TimePickerDialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import java.util.Calendar;

class EndTimeClickListener implements View.OnClickListener {
    final WaterFlowMeterActivity activity;
    final EditText editText;
    final Calendar calendar;
    final Context context;

    EndTimeClickListener(WaterFlowMeterActivity activity, Context context, Calendar calendar, EditText editText) {
        this.activity = activity;
        this.editText = editText;
        this.calendar = calendar;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        // The last argument asks for a 24-hour picker, while the text field shows a 12-hour time
        // with AM or PM.
        new TimePickerDialog(context, new EndTimeSetListener(this),
                calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE), true).show();
    }
}
