/*
 * React module that lets JavaScript request one Android runtime permission and get the outcome
 * through a callback or a promise. Each call stores its request code and a one-shot callback or
 * promise, then passes the current Activity to a QPermissionHelper with this module as the
 * permission listener. The system reply arrives in onRequestPermissionsResult and goes through the
 * helper to the handler built in the constructor. That handler checks the code, unregisters the
 * listener, builds a result map and answers the stored callback and promise. Lifecycle hooks null
 * the helper on destroy and restore it on resume.
 */
package com.lantalio.react.modules.permission;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.devsupport.log.Lg;

import java.util.HashMap;
import java.util.Map;

public class QPermissionManager extends ReactContextBaseJavaModule implements ActivityEventListener,
        LifecycleEventListener, PermissionEventListener {

    public static final String TAG = QPermissionManager.class.getSimpleName();

    public static final String KEY_GRANT_RESULTS = "grantResults";
    public static final String KEY_PERMISSIONS = "permissions";
    public static final String KEY_REQUEST_CODE = "requestCode";

    public static final String EXTRA_REQUEST_PERMISSIONS_NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";

    public static final String EXTRA_REQUEST_PERMISSIONS_RESULTS = "android.content.pm.extra" +
            ".REQUEST_PERMISSIONS_RESULTS";

    public static final int RESULT_OK = -1;
    public static final String REACT_CLASS = "QPermissionManager";

    /**
     * Points at mBuiltPermissionHelper while the host is alive and becomes null in onHostDestroy;
     * dispatchRequestPermissionsResult drops replies while it is null.
     */
    private QPermissionHelper mPermissionHelper;
    private final QPermissionHelper mBuiltPermissionHelper;
    // callback
    private Callback mPermissionCallBack;
    // promise
    private Promise mPromise;

    /**
     * Code of the latest request; each new call overwrites it, so only replies carrying this code
     * get delivered.
     */
    int mRequestCode;

    public QPermissionManager(ReactApplicationContext reactContext) {
        super(reactContext);
        mPermissionHelper = mBuiltPermissionHelper = QPermissionHelper.build(new IOnRequestPermissionResult() {
            @Override
            public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
                // Example: JS asks with code 5, so a reply for 5 is handled and one for 6 is
                // ignored. The listener is removed before the result is built.
                if (mRequestCode == requestCode) {
                    getReactApplicationContext().removePermissionEventListeners(QPermissionManager.this);

                    WritableMap result = Arguments.createMap();
                    result.putInt(KEY_REQUEST_CODE, requestCode);
                    WritableArray writableNameArray = Arguments.createArray();
                    // The permissions and grantResults keys are put only for non-empty arrays, so
                    // JS may see them missing. A granted camera request gives {requestCode: 5,
                    // permissions: ["android.permission.CAMERA"], grantResults: [0]}.
                    if (permissions != null && permissions.length > 0) {
                        for (String permission : permissions) {
                            writableNameArray.pushString(permission);
                        }
                        result.putArray(KEY_PERMISSIONS, writableNameArray);
                    }

                    WritableArray writableResultsArray = Arguments.createArray();
                    if (grantResults != null && grantResults.length > 0) {
                        for (int grantResult : grantResults) {
                            writableResultsArray.pushInt(grantResult);
                        }
                        result.putArray(KEY_GRANT_RESULTS, writableResultsArray);
                    }

                    // Both are tried in turn, and each clears its field after firing, so whichever
                    // was stored is answered once.
                    QPermissionManager.this.onRequestPermissionResultWithCallBack(result);
                    QPermissionManager.this.onRequestPermissionResultWithPromise(result);
                }
            }
        });
        reactContext.addActivityEventListener(this);
        reactContext.addLifecycleEventListener(this);
    }

    @Override
    public String getName() {
        return REACT_CLASS;
    }

    @Override
    public Map<String, Object> getConstants() {
        final Map<String, Object> constants = new HashMap<>();
        constants.put(KEY_GRANT_RESULTS, KEY_GRANT_RESULTS);
        constants.put(KEY_PERMISSIONS, KEY_PERMISSIONS);
        constants.put(KEY_REQUEST_CODE, KEY_REQUEST_CODE);
        // Merged after the three key names, so an entry in PERMISSIONS with the same key replaces
        // them.
        constants.putAll(QPermissionConstants.PERMISSIONS);
        return constants;
    }

    /**
     * 请求系统权限，通过javascript回调
     * 请求码，请注意参考CODE_PERMISSION_XXX 的定义来自定义
     * @param errorCallback
     */
    @ReactMethod
    public void requestPermission(String mPermission, Integer requestCode, Callback errorCallback) {
        Activity mCurrentActivity = this.getCurrentActivity();

        // With no current activity the call returns without invoking the callback.
        if (mCurrentActivity == null) {
            return;
        }

        // Stored before the helper call so that both the immediate granted path below and the
        // later system reply match mRequestCode.
        this.mRequestCode = requestCode;
        mPermissionCallBack = errorCallback;
        try {
            final int result = mPermissionHelper.requestPermission(mCurrentActivity, mPermission, mRequestCode, getReactApplicationContext(), this);
            // The helper returns 0 when the permission is already granted and starts no prompt, so
            // a granted reply is built here and sent down the same path as a real reply.
            if (result == PackageManager.PERMISSION_GRANTED) {
                mPermissionHelper.onRequestPermissionsResult(mRequestCode, new String[] {mPermission}, new int[] {PackageManager.PERMISSION_GRANTED});
            }
        } catch (Exception e) {
            // Exceptions, such as the helper's RuntimeException for a non-Activity context, are
            // only logged, and the stored callback is not invoked.
            Lg.d(TAG, "requestPermission: " + e);
        }
    }

    /**
     * 请求系统权限，通过promise回调
     * 请求码，请注意参考CODE_PERMISSION_XXX 的定义来自定义
     * @param promise
     */
    @ReactMethod
    public void requestPermissionWithPromise(String mPermission, Integer requestCode, Promise promise) {
        Activity mCurrentActivity = this.getCurrentActivity();

        if (mCurrentActivity == null) {
            // Unlike the callback variant, a missing activity rejects the promise at once, with
            // TAG as the code.
            promise.reject(TAG, new IllegalStateException("No current activity"));
            return;
        }
        this.mRequestCode = requestCode;
        this.mPromise = promise;
        try {
            final int result = mPermissionHelper.requestPermission(mCurrentActivity, mPermission, mRequestCode, getReactApplicationContext(), this);
            if (result == PackageManager.PERMISSION_GRANTED) {
                mPermissionHelper.onRequestPermissionsResult(mRequestCode, new String[] {mPermission}, new int[] {PackageManager.PERMISSION_GRANTED});
            }
        } catch (Exception e) {
            // Rejecting and then clearing the field keeps a later reply from settling the same
            // promise again.
            this.mPromise.reject(TAG, e);
            this.mPromise = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onHostResume() {
        // Restores the helper that onHostDestroy cleared.
        mPermissionHelper = mBuiltPermissionHelper;
    }

    @Override
    public void onHostPause() {
    }

    @Override
    public void onHostDestroy() {
        mPermissionHelper = null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // React calls this for permission replies once the helper has registered the module; the
        // code check filters out replies that belong to other requests.
        if (requestCode == mRequestCode) {
            this.dispatchRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private void dispatchRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (mPermissionHelper != null) {
            mPermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * 当请求采用Promise结果回调，执行
     * @param result
     */
    final void onRequestPermissionResultWithPromise(WritableMap result) {
        if (mPromise != null) {
            mPromise.resolve(result);
        }
        // Cleared even when already null, so each stored promise is used for one reply at most.
        mPromise = null;
    }

    /**
     * 当请求采用Callback结果回调，执行
     * @param result
     */
    final void onRequestPermissionResultWithCallBack(WritableMap result) {
        if (mPermissionCallBack != null) {
            mPermissionCallBack.invoke(result);
        }
        mPermissionCallBack = null;
    }
}
