/*
 * Date dialog that keeps the DatePicker fragment that created it as its owner and replaces the
 * platform dialog's stop handling with an empty body.
 */
package com.zalvino.flight.react.DatePicker;

import android.app.DatePickerDialog;
import android.content.Context;

class RCTDatePickDialog extends DatePickerDialog {
    final DatePicker owner;
    public RCTDatePickDialog(DatePicker owner, Context context,
                             OnDateSetListener callBack, int year, int monthOfYear, int dayOfMonth) {
        super(context, callBack, year, monthOfYear, dayOfMonth);
        this.owner = owner;
    }

    @Override
    protected void onStop() {
        // do nothing
    }
}
