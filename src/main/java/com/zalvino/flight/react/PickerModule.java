/*
 * Lets the flight React pages open native date and time dialogs. Each method receives the page's
 * data and a callback, passes both to a new dialog fragment, and shows it on the current activity.
 */
package com.zalvino.flight.react;

import android.app.Activity;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.zalvino.flight.react.DatePicker.DatePicker;
import com.zalvino.flight.react.DatePicker.TimePicker;

/**
 * 机票 React 页面的日期、时间选择：页面的值和回调交给对话框，选中的值经回调回到页面
 */
public class PickerModule extends ReactContextBaseJavaModule {

    public PickerModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        // React Native exposes this module to JavaScript under this name, so renaming it breaks
        // the page's calls.
        return "FRNPicker";
    }

    @ReactMethod
    public void showDatePicker(ReadableMap data, Callback callback) {
        Activity activity = getCurrentActivity();
        // Without a current activity no dialog is shown and the callback is never invoked.
        if (activity == null) {
            return;
        }
        DatePicker picker = new DatePicker();
        picker.setData(data, callback);
        // Shown through the platform fragment manager, not the support one, under a fixed tag.
        picker.show(activity.getFragmentManager(), "FRNDatePicker");
    }

    @ReactMethod
    public void showTimePicker(ReadableMap data, Callback callback) {
        Activity activity = getCurrentActivity();
        if (activity == null) {
            return;
        }
        // The time picker follows the same steps as the date picker, with its own tag.
        TimePicker picker = new TimePicker();
        picker.setData(data, callback);
        picker.show(activity.getFragmentManager(), "FRNTimePicker");
    }
}
