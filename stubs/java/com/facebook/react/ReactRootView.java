// Stand-in for React Native's ReactRootView (with the fork's show listener and getmReactInstanceManager): the
// view a React application renders into. Starting an application hands it the instance, the module name and
// the initial properties; no JavaScript runs to render into it.
package com.facebook.react;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.facebook.react.bridge.UiThreadUtil;

public class ReactRootView extends FrameLayout {

    /** Told once the application started in this view shows. */
    public interface OnViewShowListener {
        void onViewShow();
    }

    private ReactInstanceManager mReactInstanceManager;
    private String mJSModuleName;
    private Bundle mLaunchOptions;
    private OnViewShowListener mOnViewShowListener;

    public ReactRootView(Context context) {
        super(context);
    }

    public void startReactApplication(ReactInstanceManager reactInstanceManager, String moduleName,
                                      Bundle launchOptions) {
        UiThreadUtil.assertOnUiThread();
        mReactInstanceManager = reactInstanceManager;
        mJSModuleName = moduleName;
        mLaunchOptions = launchOptions;
        reactInstanceManager.attachMeasuredRootView(this);
    }

    public void setOnViewShowListener(OnViewShowListener listener) {
        mOnViewShowListener = listener;
    }

    OnViewShowListener getOnViewShowListener() {
        return mOnViewShowListener;
    }

    public ReactInstanceManager getmReactInstanceManager() {
        return mReactInstanceManager;
    }

    public String getJSModuleName() {
        return mJSModuleName;
    }

    public Bundle getLaunchOptions() {
        return mLaunchOptions;
    }
}
