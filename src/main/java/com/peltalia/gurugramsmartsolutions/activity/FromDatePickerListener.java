/*
 * Opens a date picker for the start of the report range, seeded from the shared start Calendar.
 * FromDateSetListener writes the picked date back into that Calendar and this listener's text
 * field.
 */
package com.peltalia.gurugramsmartsolutions.activity;

import android.app.DatePickerDialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import java.util.Calendar;

class FromDatePickerListener implements View.OnClickListener {

    final STPActivity activity;
    final Context context;
    final Calendar calendar;
    final EditText text;

    FromDatePickerListener(STPActivity activity, Context context, Calendar calendar, EditText text) {
        this.activity = activity;
        this.context = context;
        this.calendar = calendar;
        this.text = text;
    }

    @Override
    public void onClick(View view) {
        // The picker opens on the Calendar's current date. Its callback holds this listener so it
        // can reach the same Calendar and field.
        new DatePickerDialog(context, new FromDateSetListener(this), calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)).show();
    }
}
