/*
 * Exposes to JavaScript three methods that change the current activity's status bar colour,
 * translucency and visibility. Each method first reports ERROR_NO_ACTIVITY through the error
 * callback when no activity is attached. Otherwise it does its window work in a Runnable on the UI
 * thread and calls success with an empty map. setTranslucent and setHidden share mWindowFlags:
 * setHidden reloads it from the decor view before changing a bit, while setTranslucent edits
 * whatever value the field last held.
 */
package com.lantalio.react.modules.StatusBar;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.view.ViewCompat;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.UiThreadUtil;
import com.facebook.react.bridge.WritableMap;

public class QStatusBarModule extends ReactContextBaseJavaModule {
    private static final String ERROR_NO_ACTIVITY =
            "Tried to change the status bar while not attached to an Activity";
    /**
     * True from API level KITKAT upward; it picks which flag bits setTranslucent and setHidden
     * toggle.
     */
    static final boolean JELLY_BEAN = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    /**
     * System UI visibility flags last written by this module, changed only inside UI-thread
     * runnables.
     */
    int mWindowFlags = 0;

    public QStatusBarModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        // The module name JavaScript uses to reach these methods.
        return "QRCTStatusBarManager";
    }

    @ReactMethod
    public void setColor(
            final String color,
            final boolean animated,
            final Callback success,
            final Callback error) {
        final Activity currentActivity = getCurrentActivity();
        if (currentActivity == null) {
            WritableMap err = Arguments.createMap();
            err.putString("error", ERROR_NO_ACTIVITY);
            error.invoke(err);
            return;
        }
        // Status bar colours are set only from API level LOLLIPOP; older devices get the error
        // callback with an empty map.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            UiThreadUtil.runOnUiThread(
                    new Runnable() {
                        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                        @Override
                        public void run() {
                            // Color.parseColor throws for an unparseable string; that is
                            // reported through the error callback.
                            final int parsedColor;
                            try {
                                // E.g. "#FF0000" parses to opaque red.
                                parsedColor = Color.parseColor(color);
                            } catch (RuntimeException e) {
                                WritableMap err = Arguments.createMap();
                                err.putString("error", e.getMessage());
                                error.invoke(err);
                                return;
                            }
                            if (animated) {
                                // The animation starts from the colour currently shown,
                                // interpolating each ARGB channel separately.
                                int colorFrom = currentActivity.getWindow().getStatusBarColor();
                                ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, parsedColor);
                                colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                    @Override
                                    public void onAnimationUpdate(ValueAnimator animation) {
                                        currentActivity.getWindow().setStatusBarColor((int) animation.getAnimatedValue());
                                    }

                                });
                                // Runs for 300 ms with no delay; each frame writes the
                                // interpolated colour to the window.
                                colorAnimation.setDuration(300).setStartDelay(0);
                                colorAnimation.start();

                            } else {
                                currentActivity.getWindow().setStatusBarColor(parsedColor);
                            }
                            // Success is reported once the colour is applied or the animation has
                            // started, not when the animation ends.
                            success.invoke(Arguments.createMap());
                        }
                    });
        } else {
            error.invoke(Arguments.createMap());
        }
    }

    @ReactMethod
    public void setTranslucent(
            final boolean translucent,
            final Callback success,
            Callback error) {

        final Activity currentActivity = getCurrentActivity();
        if (currentActivity == null) {
            WritableMap err = Arguments.createMap();
            err.putString("error", ERROR_NO_ACTIVITY);
            error.invoke(err);
            return;
        }

        UiThreadUtil.runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        if (JELLY_BEAN) {
                            // SYSTEM_UI_FLAG_LAYOUT_STABLE = 0x0100
                            // SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN = 0x0400
                            if (translucent) {
                                // Sets or clears both layout bits together (0x100 | 0x400 =
                                // 0x500), so the content lays out beneath the status bar.
                                mWindowFlags |= 0x500;
                            } else {
                                mWindowFlags &= ~0x500;
                            }
                        } else {
                            // Below KITKAT only bit 1 is toggled.
                            if (translucent) {
                                mWindowFlags |= 1;
                            } else {
                                mWindowFlags &= ~1;
                            }
                        }

                        // The whole field is written, so any flag set on the view since the field
                        // was last read is replaced.
                        currentActivity.getWindow().getDecorView().setSystemUiVisibility(mWindowFlags);
                        // Asks the decor view to dispatch window insets again so the layout adapts
                        // to the new flags.
                        ViewCompat.requestApplyInsets(currentActivity.getWindow().getDecorView());
                        success.invoke(Arguments.createMap());
                    }
                });
    }

    @ReactMethod
    public void setHidden(
            final boolean hidden,
            final Callback success,
            Callback error) {

        final Activity currentActivity = getCurrentActivity();
        if (currentActivity == null) {
            WritableMap err = Arguments.createMap();
            err.putString("error", ERROR_NO_ACTIVITY);
            error.invoke(err);
            return;
        }

        UiThreadUtil.runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        // Reloads the flags from the view first, so bits set elsewhere are kept
                        // when one bit changes.
                        mWindowFlags = currentActivity.getWindow().getDecorView().getSystemUiVisibility();
                        if (JELLY_BEAN) {
                            if (hidden) {
                                // E.g. flags 0x500 become 0x504 when hiding and return to 0x500
                                // when showing.
                                mWindowFlags |= 4;
                            } else {
                                mWindowFlags &= ~4;
                            }
                            // SYSTEM_UI_FLAG_FULLSCREEN = 0x0004
                        } else {
                            // Below KITKAT bit 1 is toggled instead, the same bit setTranslucent
                            // uses there.
                            if (hidden) {
                                mWindowFlags |= 1;
                            } else {
                                mWindowFlags &= ~1;
                            }
                        }
                        currentActivity.getWindow().getDecorView().setSystemUiVisibility(mWindowFlags);
                        success.invoke(Arguments.createMap());
                    }
                });

    }
}
