// Stand-in for React Native's ReactContext (with the fork's permission listeners): the context of one React
// instance. It hands out its native modules and JavaScript modules (whose calls are recorded, see
// CatalystInstance) and passes the host activity's lifecycle, results and permission results to listeners.
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.lantalio.react.modules.permission.PermissionEventListener;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

public class ReactContext extends ContextWrapper {
    private final CopyOnWriteArraySet<LifecycleEventListener> mLifecycleEventListeners = new CopyOnWriteArraySet<>();
    private final CopyOnWriteArraySet<ActivityEventListener> mActivityEventListeners = new CopyOnWriteArraySet<>();
    private final CopyOnWriteArraySet<PermissionEventListener> mPermissionEventListeners = new CopyOnWriteArraySet<>();
    private CatalystInstance mCatalystInstance;
    private WeakReference<Activity> mCurrentActivity;

    public ReactContext(Context base) {
        super(base);
    }

    public void initializeWithInstance(CatalystInstance catalystInstance) {
        mCatalystInstance = catalystInstance;
    }

    public CatalystInstance getCatalystInstance() {
        return mCatalystInstance;
    }

    public <T extends JavaScriptModule> T getJSModule(Class<T> jsInterface) {
        // Before initializeWithInstance this fails with a NullPointerException, whereas React
        // Native's ReactContext throws a RuntimeException saying the instance is not set up yet.
        return mCatalystInstance.getJSModule(jsInterface);
    }

    public <T extends NativeModule> T getNativeModule(Class<T> nativeModuleInterface) {
        return mCatalystInstance.getNativeModule(nativeModuleInterface);
    }

    /** The calls made to JavaScript modules of this instance, in order (the recorder of this stand-in). */
    public List<CatalystInstance.JSCall> getJSCalls() {
        return mCatalystInstance.getJSCalls();
    }

    public void addLifecycleEventListener(LifecycleEventListener listener) {
        // The listener is only stored, whereas React Native calls onHostResume on it at once when
        // the host is already resumed.
        mLifecycleEventListeners.add(listener);
    }

    public void addActivityEventListener(ActivityEventListener listener) {
        mActivityEventListeners.add(listener);
    }

    public void removeActivityEventListener(ActivityEventListener listener) {
        mActivityEventListeners.remove(listener);
    }

    public void addPermissionEventListener(PermissionEventListener listener) {
        mPermissionEventListeners.add(listener);
    }

    public void removePermissionEventListeners(PermissionEventListener listener) {
        mPermissionEventListeners.remove(listener);
    }

    public void onResume(Activity activity) {
        mCurrentActivity = new WeakReference<>(activity);
        for (LifecycleEventListener listener : mLifecycleEventListeners) {
            listener.onHostResume();
        }
    }

    public void onPause() {
        for (LifecycleEventListener listener : mLifecycleEventListeners) {
            listener.onHostPause();
        }
    }

    public void onDestroy() {
        for (LifecycleEventListener listener : mLifecycleEventListeners) {
            listener.onHostDestroy();
        }
        mCurrentActivity = null;
        // Destroying the host here also destroys the instance; React Native's ReactContext leaves
        // that to a separate destroy call.
        if (mCatalystInstance != null) {
            mCatalystInstance.destroy();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (ActivityEventListener listener : mActivityEventListeners) {
            listener.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (PermissionEventListener listener : mPermissionEventListeners) {
            listener.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public Activity getCurrentActivity() {
        return mCurrentActivity == null ? null : mCurrentActivity.get();
    }

    public boolean startActivityForResult(Intent intent, int code, Bundle bundle) {
        Activity activity = getCurrentActivity();
        if (activity == null) {
            // With no current activity this returns false, whereas React Native's ReactContext
            // asserts that an activity exists.
            return false;
        }
        activity.startActivityForResult(intent, code, bundle);
        return true;
    }

    /** There is no JavaScript thread: its queue is the main thread's, so the runnable runs after the caller. */
    public void runOnJSQueueThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public void handleException(RuntimeException e) {
        // The exception is only logged and then dropped, whereas React Native's ReactContext
        // passes it to its exception handler or rethrows it.
        Log.e("ReactNative", "Exception in native call", e);
    }
}
