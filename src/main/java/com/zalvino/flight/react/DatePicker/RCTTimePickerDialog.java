/*
 * Time dialog built by the TimePicker fragment; it keeps that fragment as its owner and overrides
 * onStop with an empty body, so the platform dialog's own stop handling does not run.
 */
package com.zalvino.flight.react.DatePicker;

import android.app.TimePickerDialog;
import android.content.Context;

class RCTTimePickerDialog extends TimePickerDialog {
    final TimePicker owner;

    public RCTTimePickerDialog(TimePicker owner, Context context,
                               OnTimeSetListener callback, int hourOfDay, int minute, boolean is24HourView) {
        super(context, callback, hourOfDay, minute, is24HourView);
        this.owner = owner;
    }

    @Override
    protected void onStop() {
        // do nothing
    }
}
