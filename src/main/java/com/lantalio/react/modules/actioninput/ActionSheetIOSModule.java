/*
 * Implements the RCTActionSheetManager bridge module on Android by mapping JS action sheet options
 * onto an AlertView in ActionSheet style. Every option string becomes a SimpleButton tagged with
 * its array index. The cancel and destructive indices pick buttons out of that same list, and a
 * tap reports the tapped button's index back through the JS callback. The share variant only
 * answers with an API-not-exist error.
 */
package com.lantalio.react.modules.actioninput;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.lantalio.react.common.exception.ErrorType;
import com.lantalio.react.modules.alert.entity.SimpleButton;
import com.lantalio.react.views.alertview.AlertView;
import com.lantalio.react.views.alertview.OnItemClickListener;
import com.lantalio.react.views.alertview.enums.Style;

import java.util.ArrayList;
import java.util.List;

public class ActionSheetIOSModule extends ReactContextBaseJavaModule {
    private static final String NAME = "RCTActionSheetManager";

    public ActionSheetIOSModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return NAME;
    }

    @ReactMethod
    public void showActionSheetWithOptions(ReadableMap options, final Callback callback) {
        String title = null;
        ReadableArray optionsArray = null;
        Integer cancelButtonIndex = null;
        Integer destructiveButtonIndex = null;
        Integer theme = null;

        if (options.hasKey("title")) {
            title = options.getString("title");
        }

        if (options.hasKey("options")) {
            optionsArray = options.getArray("options");
        }

        // Button positions equal array indices, so options ["Delete","Cancel"] give buttons 0 and
        // 1, and a tap on Cancel reports 1.
        List<SimpleButton> buttons = new ArrayList<>();
        if (optionsArray != null) {
            int count = optionsArray.size();
            for (int i = 0; i < count; i++) {
                buttons.add(new SimpleButton(i, optionsArray.getString(i)));
            }
        }

        if (options.hasKey("cancelButtonIndex")) {
            cancelButtonIndex = options.getInt("cancelButtonIndex");
        }
        SimpleButton cancelButton = null;
        // The index is applied directly to the button list, so it must lie in 0..size-1;
        // cancelButtonIndex 1 with two options selects the second button.
        if (cancelButtonIndex != null) {
            cancelButton = buttons.get(cancelButtonIndex);
        }

        if (options.hasKey("destructiveButtonIndex")) {
            destructiveButtonIndex = options.getInt("destructiveButtonIndex");
        }
        List<SimpleButton> destructiveButtons = new ArrayList<>();
        // At most one destructive button is set; the list stays empty when the key is absent.
        if (destructiveButtonIndex != null) {
            SimpleButton destructiveButton = buttons.get(destructiveButtonIndex);
            destructiveButtons.add(destructiveButton);
        }

        // A single tintColor int colors both the cancel button and the other buttons.
        if (options.hasKey("tintColor")) {
            theme = options.getInt("tintColor");
        }

        AlertView alertView = new AlertView.Builder(getCurrentActivity())
                .setStyle(Style.ActionSheet)
                .setTitle(title)
                .setCancelButton(cancelButton)
                .setDestructiveButtons(destructiveButtons)
                .setAllButtons(buttons)
                .setCancelButtonColor(theme)
                .setOtherButtonsColor(theme)
                .setOnItemClickListener(new OnItemClickListener<SimpleButton>() {
                    @Override
                    public void onItemClick(int position, SimpleButton button) {
                        // The callback receives the button position and an empty string as its
                        // second argument.
                        callback.invoke(button.getPosition(), "");
                    }
                }).build();
        alertView.show();
    }

    @ReactMethod
    public void showShareActionSheetWithOptions(ReadableMap options, Callback failureCallback, Callback successCallback) {
        // Every call fails through failureCallback; successCallback is never invoked.
        failureCallback.invoke(new com.lantalio.react.common.exception.Error(ErrorType.QRCTErrorCodeApiNotExist,
                "android native has no showShareActionSheetWithOptions method"));
    }
}
