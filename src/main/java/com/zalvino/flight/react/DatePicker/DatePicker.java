/*
 * Shows a native date dialog for a React Native bridge call and returns the picked date through
 * the bridge callback. setData must run before the dialog is created, because onCreateDialog reads
 * the year, month and day it stores. The chosen date comes back through onDateSet.
 */
package com.zalvino.flight.react.DatePicker;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;

import java.util.Calendar;

public class DatePicker extends DialogFragment implements DatePickerDialog.OnDateSetListener {
    private Callback callback;
    private int year;
    private int month;
    private int day;

    /**
     * Each missing key falls back to the matching field of the current date, so a map holding only
     * day keeps today's year and month; month uses Calendar's zero-based numbering.
     */
    public void setData(ReadableMap readableMap, Callback callback) {
        Calendar c = Calendar.getInstance();
        this.callback = callback;
        this.year = readableMap.hasKey("year") ?
                readableMap.getInt("year") :
                c.get(Calendar.YEAR);
        this.month = readableMap.hasKey("month") ?
                readableMap.getInt("month") :
                c.get(Calendar.MONTH);
        this.day = readableMap.hasKey("day") ?
                readableMap.getInt("day") :
                c.get(Calendar.DAY_OF_MONTH);
    }

    @Override
    public void show(FragmentManager fragmentManager, String s) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.add(this, s);
        // Committing with state loss lets the dialog open even after the activity has saved its
        // state, where a plain commit would throw.
        ft.commitAllowingStateLoss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new RCTDatePickDialog(this, getActivity(),
                this, this.year, this.month, this.day);
        return dialog;
    }

    @Override
    public void onDateSet(android.widget.DatePicker datePicker, int year, int month, int day) {
        if (this.callback != null) {
            this.callback.invoke(year, month, day);
        }
    }
}
