/*
 * Shows a login-password alert with two buttons and checks that tapping one answers with that
 * button's key as a number and a map of what was typed into both fields. Buttons are given as
 * one-entry maps from key to label, and cancelButtonKey names the cancel one. The fields are
 * filled through the dialog's views before the tap, so the answer must reflect text entered before
 * the button is pressed.
 */
package com.lantalio.react.modules.alert;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.lantalio.react.R;
import com.lantalio.react.ReactTestInstance;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AlertIOSModuleTest {

    @Test
    public void loginPasswordAlertGivesTheTappedButtonAndBothFields() {
        ReactContext context = ReactTestInstance.open("alert_app");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        context.onResume(activity);
        WritableMap args = Arguments.createMap();
        args.putString("title", "登录");
        args.putString("type", "login-password");
        WritableArray buttons = Arguments.createArray();
        WritableMap cancel = Arguments.createMap();
        // Each button is a map of one entry from its key, as a string, to its label.
        cancel.putString("0", "取消");
        WritableMap ok = Arguments.createMap();
        ok.putString("1", "确定");
        buttons.pushMap(cancel);
        buttons.pushMap(ok);
        args.putArray("buttons", buttons);
        args.putString("cancelButtonKey", "0");
        final List<Object> result = new ArrayList<>();

        // The callback keeps only its first two arguments: the tapped key and the map of field
        // values.
        context.getNativeModule(AlertIOSModule.class).alertWithArgs(args, new Callback() {
            @Override
            public void invoke(Object... values) {
                result.add(values[0]);
                result.add(values[1]);
            }
        });
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.login)).setText("zhang");
        ((EditText) dialog.findViewById(R.id.password)).setText("secret");
        ArrayList<View> found = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(found, "确定", View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        // Draining the main looper makes sure anything the tap posted has run before the asserts.
        shadowOf(Looper.getMainLooper()).idle();

        // The string key "1" given for 确定 comes back as the integer 1.
        assertEquals(1, result.get(0));
        assertEquals("zhang", ((ReadableMap) result.get(1)).getString("login"));
        assertEquals("secret", ((ReadableMap) result.get(1)).getString("password"));
    }
}
