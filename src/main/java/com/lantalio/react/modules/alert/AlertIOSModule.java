/*
 * Shows a native AlertView dialog, built from a JS argument map, for React Native callers of the
 * module registered as "RCTAlertManager", and reports the tapped button back through a JS
 * callback. alertWithArgs reads the title, message, button labels, alert type and
 * cancel/destructive keys, inflates an optional input view chosen by the type, and passes
 * everything to the AlertView builder. On a click, the listener reads that input view's fields and
 * invokes the callback with the button position and the entered text. If there is no usable
 * activity, the callback gets 0 and "" at once and no dialog is built.
 */
package com.lantalio.react.modules.alert;

import android.os.Build;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.lantalio.react.R;
import com.lantalio.react.modules.alert.entity.SimpleButton;
import com.lantalio.react.modules.alert.enums.AlertType;
import com.lantalio.react.views.alertview.AlertView;
import com.lantalio.react.views.alertview.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class AlertIOSModule extends ReactContextBaseJavaModule {

    private static final String NAME = "RCTAlertManager";

    public AlertIOSModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return NAME;
    }

    @ReactMethod
    public void alertWithArgs(ReadableMap args, final Callback callback) {
        // The dialog needs a live activity; isDestroyed exists only from API 17 (JELLY_BEAN_MR1),
        // so older devices check just null and isFinishing.
        boolean isFinish;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            isFinish = getCurrentActivity() == null || getCurrentActivity().isFinishing() ||
                    getCurrentActivity().isDestroyed();
        } else {
            isFinish = getCurrentActivity() == null || getCurrentActivity().isFinishing();
        }
        if (isFinish) {
            // Returns early with position 0 and an empty result, so the JS side still gets an
            // answer when no dialog can be shown.
            callback.invoke(0, "");
            return;
        }
        final String title = args.getString("title");
        final String message;
        if (args.hasKey("message")) {
            message = args.getString("message");
        } else {
            message = null;
        }
        ReadableArray buttons;
        if (args.hasKey("buttons")) {
            buttons = args.getArray("buttons");
        } else {
            buttons = null;
        }
        List<SimpleButton> buttonList = new ArrayList<SimpleButton>();
        // Each button entry is a map keyed by its own index as a string, e.g. buttons[1] = {"1":
        // "OK"} gives SimpleButton(1, "OK"), keeping the array index as the button's first
        // argument.
        if (buttons != null)
            for (int i = 0, size = buttons.size(); i < size; i++) {
                SimpleButton button = new SimpleButton(i, buttons.getMap(i).getString(i + ""));
                buttonList.add(button);
            }
        AlertType _alertType;
        if (args.hasKey("type")) {
            // parse returns null for an unknown type string, which here means no input view, the
            // same as a missing key.
            _alertType = AlertType.parse(args.getString("type"));
        } else {
            _alertType = null;
        }
        final AlertType alertType = _alertType;
        final Integer defaultButtonIndex;
        if (args.hasKey("cancelButtonKey")) {
            // The key arrives as a string index into buttonList, e.g. "0" selects the first
            // button; a non-numeric string makes Integer.valueOf throw, and an index outside the
            // list makes get throw.
            defaultButtonIndex = Integer.valueOf(args.getString("cancelButtonKey"));
        } else {
            defaultButtonIndex = null;
        }
        SimpleButton cancelButton = defaultButtonIndex == null ? null : buttonList.get(defaultButtonIndex);
        final Integer destructiveButtonIndex;
        if (args.hasKey("destructiveButtonKey")) {
            destructiveButtonIndex = Integer.valueOf(args.getString("destructiveButtonKey"));
        } else {
            destructiveButtonIndex = null;
        }
        SimpleButton destructiveButton = destructiveButtonIndex == null ? null : buttonList.get
                (destructiveButtonIndex);
        // The builder takes a list of destructive buttons, so the single optional destructive
        // button is wrapped in a list that may stay empty.
        List<SimpleButton> destructiveButtons = new ArrayList<SimpleButton>();
        if (destructiveButton != null) {
            destructiveButtons.add(destructiveButton);
        }
        List<SimpleButton> totalButtons = new ArrayList<SimpleButton>(buttonList);
        if (cancelButton != null)
            totalButtons.remove(cancelButton);
        if (destructiveButton != null)
            totalButtons.remove(destructiveButton);
        final View extView;
        if (alertType != null) {
            // DEFAULT, a missing type and an unmatched type all leave extView null, so the click
            // handler later returns "" as the result.
            switch (alertType) {
                case DEFAULT:
                    extView = null;
                    break;
                case SECURE_TEXT: {
                    extView = View.inflate(getReactApplicationContext(), R.layout
                            .pub_react_layout_alterview_ext_edittext, null);
                    EditText editText = (EditText) extView.findViewById(R.id.edit_text);
                    // Same layout as PLAIN_TEXT, but the password variation masks the typed
                    // characters.
                    editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                break;
                case PLAIN_TEXT: {
                    extView = View.inflate(getReactApplicationContext(), R.layout
                            .pub_react_layout_alterview_ext_edittext, null);
                }
                break;
                case LOGIN_PASSWORD: {
                    extView = View.inflate(getReactApplicationContext(), R.layout
                            .pub_react_layout_alterview_ext_login_pwd, null);
                }
                break;
                default:
                    extView = null;
                    break;
            }
        } else
            extView = null;
        // getCurrentActivity is called again here, after the finishing check above.
        AlertView alertView = new AlertView.Builder(getCurrentActivity())
                .setTitle(title)
                .setContentMessage(message)
                .setCancelButton(cancelButton)
                .setDestructiveButtons(destructiveButtons)
                .setAllButtons(buttonList)
                .setOnItemClickListener(new OnItemClickListener<SimpleButton>() {
                    @Override
                    public void onItemClick(int position, SimpleButton button) {
                        // Stays "" for buttons of alerts without an input view.
                        Object result = "";
                        // extView is captured in the listener, so its fields are read at click
                        // time and return whatever the user has typed by then.
                        if (alertType != null && extView != null) {
                            switch (alertType) {
                                case DEFAULT: {
                                }
                                break;
                                case SECURE_TEXT:
                                case PLAIN_TEXT: {
                                    EditText editText = (EditText) extView.findViewById(R.id.edit_text);
                                    result = editText.getText().toString();
                                }
                                break;
                                case LOGIN_PASSWORD: {
                                    // The login/password layout yields a map, e.g. {"login": "a",
                                    // "password": "b"}, instead of a plain string.
                                    WritableMap r = Arguments.createMap();
                                    EditText editText1 = (EditText) extView.findViewById(R.id.login);
                                    r.putString("login", editText1.getText().toString());
                                    editText1 = (EditText) extView.findViewById(R.id.password);
                                    r.putString("password", editText1.getText().toString());
                                    result = r;
                                }
                                break;
                            }
                        }
                        // The first argument is the position stored in the tapped SimpleButton,
                        // not the listener's own position parameter.
                        callback.invoke(button.getPosition(), result);
                    }
                })
                .setExtView(extView)
                .build();
        alertView.show();
    }
}
