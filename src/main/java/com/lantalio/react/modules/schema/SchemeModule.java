/*
 * Lets JavaScript open a URL as an Android view intent and learn how it ended. The target activity
 * is found by token, and if that fails the current activity is used. The home URL is handed to
 * SchemeDispatcher and answered at once. Any other URL is started for result under a fresh request
 * code, and a one-shot ActivityEventListener turns the matching result into the callback's map.
 * Every failure path answers with ret false.
 */
package com.lantalio.react.modules.schema;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.lantalio.core.basectx.SchemeDispatcher;
import com.lantalio.react.init.QGlobalEnv;
import com.lantalio.react.init.manager.QMainActivityManager;

/**
 * <p>
 * description:processScheme
 **/
public class SchemeModule extends ReactContextBaseJavaModule {
    /**
     * Bumped before each launch, so the first code used is 111 and every pending launch has its
     * own code for its listener to match.
     */
    private int mRequestCode = 0x6e;// 从110开始递增

    public SchemeModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "QRCTJumpHandleManager";
    }

    @ReactMethod
    public void sendScheme(String url, ReadableMap param, String activityToken, Callback callback) {
        toSendScheme(url, param, activityToken, callback);
    }

    @ReactMethod
    public void sendSchema(String url, ReadableMap param, String activityToken, Callback callback) {
        // Behaves the same as sendScheme, but outside release builds it also shows a toast
        // pointing to the other method name.
        if (!QGlobalEnv.getInstance().isRelease()) {
            Toast.makeText(getReactApplicationContext(), "请调用sendScheme，而不是sendSchema", Toast.LENGTH_LONG).show();
        }
        toSendScheme(url, param, activityToken, callback);
    }

    private void toSendScheme(String url, ReadableMap param, String activityToken, final Callback callback) {
        mRequestCode++;
        Activity activity = getActivity(activityToken);
        if (activity != null) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            Bundle bundle = Arguments.toBundle(param);
            // The params become intent extras, and a null conversion result is replaced by an
            // empty Bundle.
            intent.putExtras(bundle != null ? bundle : new Bundle());
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            // This is an exact string match, so any other spelling of the home URL goes through
            // the start-for-result path.
            if (url.equals("qunaraphone://home/")) {
                //回首页
                SchemeDispatcher.sendScheme(activity, url, true);
                callback.invoke(Arguments.createMap());
            } else {
                // Copied into a final local so the listener keeps this launch's code even after
                // later calls bump the field.
                final int startRequestCode = mRequestCode;
                final ActivityEventListener listener = new ActivityEventListener() {
                    @Override
                    public void onActivityResult(int reqeustCode, int resultCode, Intent data) {
                        // Results for other request codes are ignored and the listener stays
                        // registered until its own code arrives; it then removes itself so the
                        // callback runs once.
                        if (reqeustCode == startRequestCode) {
                            getReactApplicationContext().removeActivityEventListener(this);
                            WritableMap map = Arguments.createMap();
                            map.putBoolean("ret", true);
                            if (data != null && data.getExtras() != null) {
                                map.putMap("data", Arguments.fromBundle(data.getExtras()));
                            }
                            callback.invoke(map);
                        }
                    }
                };
                getReactApplicationContext().addActivityEventListener(listener);
                try {
                    activity.startActivityForResult(intent, startRequestCode);
                    activity.overridePendingTransition(0, 0);
                } catch (Exception e) {
                    // The listener is dropped when the launch throws, so the callback gets only
                    // the ret false answer here.
                    getReactApplicationContext().removeActivityEventListener(listener);
                    WritableMap map = Arguments.createMap();
                    map.putBoolean("ret", false);
                    callback.invoke(map);
                }
            }
        } else {
            WritableMap map = Arguments.createMap();
            map.putBoolean("ret", false);
            callback.invoke(map);
        }
    }

    private Activity getActivity(String activityToken) {
        // The token lookup is tried first. A missing or unknown token falls back to the current
        // activity, which may itself be null.
        Activity activity = null;
        if (activityToken != null) {
            activity = QMainActivityManager.getInstance().getActivityByToken(activityToken);//根据Token获取Activity
            if(activity == null){
                activity = getCurrentActivity();//如果为null，则获取当前Activity
            }
        } else {
            activity = getCurrentActivity();//如果为null，则获取当前Activity
        }
        return activity;
    }
}
