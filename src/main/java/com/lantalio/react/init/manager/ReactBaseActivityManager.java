package com.lantalio.react.init.manager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lantalio.react.init.activity.QReactFrameBaseActivity;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 启动 React 页面（QReactFrameBaseActivity）、返回已有页面，并在页面销毁时通知监听者
 */
public class ReactBaseActivityManager {

    public interface OnActivityDestroyListener {
        /**
         * @return true 表示不再监听
         */
        boolean onDestroy(Class pClass);
    }

    private final CopyOnWriteArrayList<OnActivityDestroyListener> mDestroyListeners = new CopyOnWriteArrayList<>();
    private boolean mEnableInstrumentationSupport;

    /**
     * bundle 含 hybridid、module、initProps（以及 option），作为页面的 extras
     */
    public void startActivity(Activity activity, Bundle bundle) {
        Intent intent = new Intent(activity, QReactFrameBaseActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * 回到栈中已有的 clazz 页面，关闭其上的页面，bundle 作为新的 extras
     */
    public void backToActivity(Activity source, Class<? extends Activity> clazz, Bundle bundle) {
        Intent intent = new Intent(source, clazz);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        source.startActivity(intent);
    }

    public void setEnableInstrumentationSupport(boolean enableFlag) {
        mEnableInstrumentationSupport = enableFlag;
    }

    public boolean getEnableInstrumentationSupport() {
        return mEnableInstrumentationSupport;
    }

    public void addOnActivityDestroyListener(OnActivityDestroyListener listener) {
        mDestroyListeners.add(listener);
    }

    public void onActivityDestroy(Activity activity) {
        for (Iterator<OnActivityDestroyListener> it = mDestroyListeners.iterator(); it.hasNext(); ) {
            OnActivityDestroyListener listener = it.next();
            if (listener.onDestroy(activity.getClass())) {
                mDestroyListeners.remove(listener);
            }
        }
    }

    /**
     * 新建的 Activity（QInstrumentation 或生命周期回调通知）；页面由 startActivity 决定，这里无需记录
     */
    public void onStartNewActivity(Activity activity) {
    }

    /**
     * 回到已有的 Activity，recreated 为从保存的状态重建；同上，无需记录
     */
    public void onBackToExistActivity(Activity activity, boolean recreated) {
    }
}
