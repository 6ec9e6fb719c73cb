/*
 * Starts activities named by class from JS, with optional action, category, extras and intent
 * flags, and relays one activity result back to JS. Each start method builds an explicit Intent
 * against the React context, adds the caller's flags plus FLAG_ACTIVITY_NEW_TASK, and launches it
 * from the current activity. startActivityWithResult stores a callback and request code.
 * onActivityResult, registered as a listener in the constructor, matches those stored values,
 * delivers the result extras and clears them.
 */
package com.lantalio.react.modules.activitystart;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.devsupport.log.Lg;
import com.lantalio.react.modules.storage.QJsonConvertUtil;
import com.lantalio.tools.CheckUtils;

public class QStartManager extends ReactContextBaseJavaModule implements ActivityEventListener {

    public static final String REACT_CLSS = "QStartManager";
    public static final String TAG = QStartManager.class.getSimpleName();
    /**
     * This is the React context used as the Intent's package context, set once in the constructor.
     */
    private ReactContext mContext;

    public static final String CATEGORY_DEFAULT = "android.intent.category.DEFAULT";

    /**
     * Only one pending result is held, so a second startActivityWithResult replaces the callback
     * and code of the first.
     */
    private Callback mResultCallback;
    private Integer mRequestCode;

    public QStartManager(ReactApplicationContext reactContext) {
        super(reactContext);
        mContext = reactContext;
        reactContext.addActivityEventListener(this);
    }

    @Override
    public String getName() {
        return REACT_CLSS;
    }

    /**
     * Flags are OR-ed into one value; [0x10000000, 0x04000000] gives 0x14000000. NEW_TASK is added
     * in every case, even when flags is null or empty.
     */
    private void addFlags(Intent intent, ReadableArray flags) {
        int flag = 0;

        if (flags != null && flags.size() > 0) {
            for (int i = 0; i < flags.size(); i++) {
                flag |= flags.getInt(i);
            }
            intent.addFlags(flag);
        }

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    @ReactMethod
    public void startActivity(String className, ReadableArray intentFlags) {
        if (mContext != null) {
            Intent intent = null;
            try {
                // An unknown class name is logged, and the call returns without starting anything.
                intent = new Intent(mContext, Class.forName(className));
                addFlags(intent, intentFlags);
            } catch (ClassNotFoundException e) {
                Lg.d(TAG, "startActivity: " + e);
                return;
            }

            // The launch goes through the current activity, not mContext.
            getCurrentActivity().startActivity(intent);
        }
    }

    @ReactMethod
    public void startActivityImplicit(String className, String action, String category, ReadableArray intentFlags) {
        if (mContext != null) {
            Intent intent = null;
            try {
                intent = new Intent(mContext, Class.forName(className));
                // Action and category are set only when non-empty, and the Intent still names its
                // class explicitly.
                if (!CheckUtils.isEmpty(action)) {
                    intent.setAction(action);
                }
                if (!CheckUtils.isEmpty(category)) {
                    intent.addCategory(category);
                }
                addFlags(intent, intentFlags);
            } catch (ClassNotFoundException e) {
                Lg.d(TAG, "startActivity: " + e);
                return;
            }

            getCurrentActivity().startActivity(intent);
        }
    }
    @ReactMethod
    public void startActivityWithExtra(String className, ReadableMap extras, ReadableArray intentFlags) {
        if (mContext != null) {
            Intent intent = null;
            try {
                intent = new Intent(mContext, Class.forName(className));

                // Null extras leave the Intent without extras; otherwise the bridge map is copied
                // into a Bundle.
                if (extras != null) {
                    Bundle bundle = new Bundle();
                    QJsonConvertUtil.mapRct2Bundle(extras, bundle);
                    intent.putExtras(bundle);
                }
                addFlags(intent, intentFlags);
            } catch (ClassNotFoundException e) {
                Lg.d(TAG, "startActivity: " + e);
                return;
            }

            getCurrentActivity().startActivity(intent);
        }
    }
    @ReactMethod
    public void startActivityWithResult(String className, Integer key, ReadableMap extras, final Callback callback) {
        if (mContext != null) {
            try {
                Intent intent = new Intent(mContext, Class.forName(className));

                // The same Bundle serves as the Intent extras and as the options argument on API
                // 16 and above; with null extras an empty Bundle is still passed as options.
                Bundle bundle = new Bundle();
                if (extras != null) {
                    QJsonConvertUtil.mapRct2Bundle(extras, bundle);
                    intent.putExtras(bundle);
                }

                // The callback and code are stored before the launch so the returning result can
                // be matched; no intent flags are added on this path.
                mResultCallback = callback;
                mRequestCode = key;
                Activity activity = getCurrentActivity();
                // The overload that takes an options Bundle exists only from JELLY_BEAN on, so
                // older versions use the two-argument call.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    activity.startActivityForResult(intent, key, bundle);
                } else {
                    activity.startActivityForResult(intent, key);
                }
            } catch (ClassNotFoundException e) {
                Lg.d(TAG, "startActivity: " + e);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        Lg.d(TAG, "onActivityResult: ");
        // Results other than RESULT_OK are ignored, and the pending callback stays stored.
        if (resultCode == Activity.RESULT_OK) {
            // Integer.valueOf(...).equals compares by value and is false while mRequestCode is
            // null, so nothing is delivered without a pending request.
            if (Integer.valueOf(requestCode).equals(mRequestCode)) {
                WritableMap resultMap = Arguments.createMap();
                // The callback fires and the pending state clears only when the result Intent
                // carries extras; a RESULT_OK without extras leaves the request pending.
                if (data != null && data.getExtras() != null) {
                    QJsonConvertUtil.bundle2MapRct(data.getExtras(), resultMap);
                    mResultCallback.invoke(resultMap);
                    mResultCallback = null;
                    mRequestCode = null;
                }
            }
        }
    }
}
