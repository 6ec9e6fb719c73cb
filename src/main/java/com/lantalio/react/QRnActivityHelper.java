/*
 * Relays lifecycle, back-key, menu-key, permission and activity-result calls from a host Activity
 * to a ReactInstanceManager, for hosts that do not extend QReactBaseActivity.
 * QReactNative.createRootViewUseHelperWithListener fills it through setParam and setRootViewShow
 * once the bundle has loaded. Before that the manager is null and the relay methods skip all
 * manager calls. The host is expected to call these methods from its own matching Activity
 * callbacks.
 */
package com.lantalio.react;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.devsupport.log.Lg;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.lantalio.react.init.manager.ReactContextManager;

public class QRnActivityHelper {

    /**
     * Set to true once the root view is started; it gates the onShow and onHide events sent to JS.
     */
    private boolean isRootViewShow;
    private Activity mActivity;
    private DefaultHardwareBackBtnHandler mDefaultHardwareBackBtnHandler;
    private ReactInstanceManager mReactInstanceManager;

    /**
     * Called from the load-success callback; the activity and back handler stored here are reused
     * on every later onResume.
     */
    public void setParam(Activity activity,
                         DefaultHardwareBackBtnHandler defaultBackButton, ReactInstanceManager reactInstanceManager) {
        this.mActivity = activity;
        this.mDefaultHardwareBackBtnHandler = defaultBackButton;
        this.mReactInstanceManager = reactInstanceManager;
    }

    public void setRootViewShow(boolean rootViewShow) {
        isRootViewShow = rootViewShow;
    }

    public  void onResume() {

        if (mReactInstanceManager != null) {
            mReactInstanceManager.onResume(mActivity, mDefaultHardwareBackBtnHandler);
            // The manager is always resumed before onShow is emitted. The event's "index" comes
            // from ReactContextManager.getIndexByClass, using the activity class and the manager's
            // hybrid id.
            if (isRootViewShow) {
                WritableMap params = Arguments.createMap();
                params.putInt("index", ReactContextManager.getInstance()
                        .getIndexByClass(mActivity.getClass(),
                                mReactInstanceManager.getHybridID()));
                getEventEmitter().emit("onShow", params);
            }
        }
    }

    public void onPause() {
        if (mReactInstanceManager != null) {
            // Mirrors onResume: the pause is forwarded first, then onHide is emitted with the same
            // index lookup.
            mReactInstanceManager.onPause();
            if (isRootViewShow) {
                WritableMap params = Arguments.createMap();
                params.putInt("index", ReactContextManager.getInstance()
                        .getIndexByClass(mActivity.getClass(),
                                mReactInstanceManager.getHybridID()));
                getEventEmitter()
                        .emit("onHide", params);
            }
        }
    }

    /**
     * 返回事件拦截
     *
     * @return boolean
     */
    public boolean onBackPressed() {
        // Returns true whenever a manager exists, so the host treats the press as consumed; before
        // loading succeeds it returns false, leaving default handling to the host.
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onBackPressed();
            return true;
        }
        return false;
    }

    /**
     * KeyCode拦截
     *
     * @param keyCode 手机按键
     * @param event   事件
     * @return boolean
     */
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (mReactInstanceManager != null) {
            // Only the menu key with dev support enabled is consumed, to open the dev options
            // dialog; every other key returns false so the activity handles it.
            if (mReactInstanceManager.getDevSupportManager().getDevSupportEnabled() &&
                    keyCode == KeyEvent.KEYCODE_MENU) {
                mReactInstanceManager.showDevOptionsDialog();
                return true;
            }
        }
        return false;
    }


    /**
     * 权限申请结果回调拦截
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Lg.d("QRCTBaseActivity", "onRequestPermissionsResult: " );
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }


    /**
     * onActivityResult回调拦截
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Returns null when no manager is set; both callers reach it only after checking
     * mReactInstanceManager for null.
     */
    private DeviceEventManagerModule.RCTDeviceEventEmitter getEventEmitter() {
        return mReactInstanceManager != null ? mReactInstanceManager.getCurrentReactContext()
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class) : null;
    }
}
