/*
 * Base activity that forwards Android lifecycle, activity-result, permission, key and back events
 * to a ReactInstanceManager that subclasses inject through setReactInstanceManager. It is also the
 * handler React Native calls when JS leaves a back press unhandled. Every forwarding method checks
 * the manager for null first, so before injection the activity acts like a plain QActivity. Once
 * setRootViewShow(true) has been called, pausing and resuming also emit onHide and onShow device
 * events to JS. Each event carries the index that ReactContextManager reports for this class and
 * the manager's hybrid ID.
 */
package com.lantalio.react.init.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.devsupport.log.Lg;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.lantalio.core.basectx.activity.QActivity;
import com.lantalio.react.init.manager.ReactContextManager;

public class QReactBaseActivity extends QActivity implements DefaultHardwareBackBtnHandler {
    /**
     * Null until a subclass injects it; the forwarding methods below skip the React call while it
     * is null.
     */
    private ReactInstanceManager mReactInstanceManager;
    /**
     * Gates the onShow/onHide events. It stays false until a subclass reports that the root view
     * is visible, so lifecycle changes made before then send nothing to JS.
     */
    private boolean isRootViewShow = false;

    public void setReactInstanceManager(ReactInstanceManager reactInstanceManager) {
        mReactInstanceManager = reactInstanceManager;
    }
    public void setRootViewShow(boolean show) {
        this.isRootViewShow = show;
    }
    /**
     * Resolves the JS-side device event emitter from the manager's current React context, and
     * returns null when no manager is set.
     */
    private DeviceEventManagerModule.RCTDeviceEventEmitter getEventEmitter() {
        return mReactInstanceManager != null ? mReactInstanceManager.getCurrentReactContext()
                .getJSModule(
                        DeviceEventManagerModule.RCTDeviceEventEmitter.class) : null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (null != mReactInstanceManager) {
            // The manager is paused after the activity's own pause, and only then is JS told that
            // the page at this index was hidden.
            mReactInstanceManager.onPause();
            if(isRootViewShow){
                WritableMap evtParams = Arguments.createMap();
                // The index is looked up with getClass(), which is the runtime subclass, together
                // with the manager's hybrid ID.
                int index =
                        ReactContextManager.getInstance()
                                .getIndexByClass(getClass(), mReactInstanceManager.getHybridID());
                evtParams.putInt("index", index);
                getEventEmitter().emit("onHide", evtParams);
                Lg.e("wt>hide", "onHide" + ":" + index);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (null != mReactInstanceManager) {
            // Passing this twice gives the manager both the current activity and the
            // DefaultHardwareBackBtnHandler to call when JS does not consume a back press.
            mReactInstanceManager.onResume(this, this);
            if(isRootViewShow){
                WritableMap evtParams = Arguments.createMap();
                int index =
                        ReactContextManager.getInstance()
                                .getIndexByClass(getClass(), mReactInstanceManager.getHybridID());
                evtParams.putInt("index", index);
                getEventEmitter().emit("onShow", evtParams);
                Lg.e("wt>hide", "onShow" + ":" + index);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mReactInstanceManager != null) {
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (null != mReactInstanceManager) {
            mReactInstanceManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The menu key opens the React dev options dialog only when dev support is enabled; the
        // event is then consumed and not passed to super.
        if (null != mReactInstanceManager && mReactInstanceManager.getDevSupportManager()
                .getDevSupportEnabled() && keyCode == KeyEvent.KEYCODE_MENU) {
            mReactInstanceManager.showDevOptionsDialog();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
            int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Lg.d("QRCTBaseActivity", "onRequestPermissionsResult: ");
        if (null != mReactInstanceManager) {
            mReactInstanceManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        // React calls this when JS does not handle the back press. It goes straight to the
        // platform back behaviour, bypassing the onBackPressed override below so the press is not
        // routed into the manager again.
        super.onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // With a manager set, back presses go to JS first, and the default behaviour runs only
        // through invokeDefaultOnBackPressed.
        if (null != mReactInstanceManager) {
            mReactInstanceManager.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

}
