/*
 * Shows a native time dialog for a React Native bridge call and returns the chosen hour and minute
 * through the bridge callback. setData must be called before the dialog is created, because
 * onCreateDialog reads the stored hour and minute; the picked time arrives in onTimeSet.
 */
package com.zalvino.flight.react.DatePicker;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.text.format.DateFormat;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;

import java.util.Calendar;

public class TimePicker extends DialogFragment implements TimePickerDialog.OnTimeSetListener {
    private Callback callback;
    private int hour;
    private int minute;

    /**
     * Missing keys fall back to the current time; hour uses the 24-hour HOUR_OF_DAY field, so an
     * absent hour at 3 PM gives 15.
     */
    public void setData(ReadableMap readableMap, Callback callback) {
        Calendar c = Calendar.getInstance();
        this.callback = callback;
        this.hour = readableMap.hasKey("hour") ?
                readableMap.getInt("hour") :
                c.get(Calendar.HOUR_OF_DAY);
        this.minute = readableMap.hasKey("minute") ?
                readableMap.getInt("minute") :
                c.get(Calendar.MINUTE);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The 12- or 24-hour display follows the device's time format setting, not the input map.
        Dialog dialog = new RCTTimePickerDialog(this, getActivity(),
                this, this.hour, this.minute, DateFormat.is24HourFormat(getActivity()));
        return dialog;
    }

    @Override
    public void onTimeSet(android.widget.TimePicker view, int h, int m) {
        if (this.callback != null) {
            this.callback.invoke(h, m);
        }
    }
}
