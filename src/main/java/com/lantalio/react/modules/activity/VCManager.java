/*
 * Lets JS drive the Android activity stack: open a new React screen, go back to an earlier one,
 * close an activity by token, or close the current one. backToReactVC and openNewVC find their
 * source activity the same way. They try the activity registered under the given token in
 * QMainActivityManager, fall back to the current activity, and return silently if neither exists.
 * Navigation itself is delegated to ReactActivityManager, with ReadableMaps converted to Bundles.
 */
package com.lantalio.react.modules.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.TranslateAnimation;

import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.UiThreadUtil;
import com.lantalio.react.init.activity.QReactFrameBaseActivity;
import com.lantalio.react.init.manager.QMainActivityManager;
import com.lantalio.react.init.manager.ReactActivityManager;

public class VCManager extends ReactContextBaseJavaModule {
    public VCManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "QRCTVCManager";
    }

    @ReactMethod
    public void backToReactVC(String jsModuleName, int requestCode, String id, ReadableMap params) {
        Activity currentActivity;
        if (id != null) {
            currentActivity = QMainActivityManager.getInstance().getActivityByToken(id);
            if (currentActivity == null) {
                currentActivity = getCurrentActivity();
                if (currentActivity == null) {
                    return;
                }
            }
        } else {
            currentActivity = getCurrentActivity();
            if (currentActivity == null) {
                return;
            }
        }

        // The module name, request code and params Bundle are passed on unchanged; choosing the
        // target activity is left to ReactActivityManager.
        ReactActivityManager.getInstance()
                .backToActivity(currentActivity, jsModuleName, requestCode, Arguments.toBundle(params));
    }
    @ReactMethod
    public void openNewVC(String hybridId, String jsModule, ReadableMap params, String id, ReadableMap option) {
        Activity currentActivity;
        if (id != null) {
            currentActivity = QMainActivityManager.getInstance().getActivityByToken(id);
            if (currentActivity == null) {
                currentActivity = getCurrentActivity();
                if (currentActivity == null) {
                    return;
                }
            }
        } else {
            currentActivity = getCurrentActivity();
            if (currentActivity == null) {
                return;
            }
        }

        // The keys hybridid, module, initProps and option are the whole set of arguments handed to
        // ReactActivityManager.startActivity.
        Bundle args = new Bundle();
        args.putString("hybridid", hybridId);
        args.putString("module", jsModule);
        args.putBundle("initProps", Arguments.toBundle(params));
        args.putBundle("option", Arguments.toBundle(option));

        ReactActivityManager.getInstance().startActivity(currentActivity, args);
    }

    @ReactMethod
    public void closeActivity(String id) {
        // Closing goes by token only; the current activity is not consulted.
        QMainActivityManager.getInstance().detroyMainActivityByToken(id);
    }

    @ReactMethod
    public void closeCurrentVC(ReadableMap options) {
        // Nothing happens when there is no current activity, and options is never read.
        if (getCurrentActivity() != null) {
            if (getCurrentActivity() instanceof QReactFrameBaseActivity) {
                // Slide the root view out to the right, then finish once the animation is done
                UiThreadUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // getCurrentActivity is read again inside the runnable, so it reflects the
                        // activity current when the UI thread runs this.
                        QReactFrameBaseActivity activity = (QReactFrameBaseActivity) getCurrentActivity();
                        ReactRootView rootView = activity.getRootView();
                        if (rootView != null) {
                            View decorView = rootView.getRootView();
                            // The window background is set to a fully transparent colour before
                            // the root view slides away.
                            decorView.setBackgroundColor(Color.parseColor("#00000000"));
                            // The view moves from its place to one screen width to the right; on a
                            // 1080-pixel-wide display it travels 1080 pixels in 200 ms.
                            TranslateAnimation an = new TranslateAnimation(0, activity.getResources().getDisplayMetrics().widthPixels, 0, 0);
                            an.setDuration(200);
                            rootView.startAnimation(an);
                            // The view is marked invisible right away because a TranslateAnimation
                            // does not move the view itself, so the view would otherwise show
                            // again at its old place when the animation ends.
                            rootView.setVisibility(View.INVISIBLE);

                            // The 200 ms delay matches the animation length, so finish runs once
                            // the slide is over; this path runs only when rootView is non-null.
                            new Handler(Looper.getMainLooper())
                                    .postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            getCurrentActivity().finish();
                                        }
                                    }, 200);
                        }
                    }
                });
            } else {
                // Activities that are not QReactFrameBaseActivity are finished on the UI thread
                // without an animation.
                UiThreadUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getCurrentActivity().finish();
                    }
                });
            }
        }
    }
}
