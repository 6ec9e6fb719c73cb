package com.lantalio.react.init;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.lantalio.react.init.manager.ReactActivityManager;

/**
 * 不使用 QInstrumentation 时，通过 Activity 生命周期回调把新建和返回的 Activity 告诉 ReactActivityManager，
 * 规则同 QInstrumentation：新建后的第一次 resume 不算返回。
 */
public class ActivityListenrInit {

    public static void init(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            private boolean isNewActivity;

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                if (ReactActivityManager.getInstance().getEnableInstrumentationSupport()) {
                    return;
                }
                isNewActivity = savedInstanceState == null;
                if (isNewActivity) {
                    ReactActivityManager.getInstance().onStartNewActivity(activity);
                } else {
                    ReactActivityManager.getInstance().onBackToExistActivity(activity, true);
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                if (ReactActivityManager.getInstance().getEnableInstrumentationSupport()) {
                    return;
                }
                if (!isNewActivity) {
                    ReactActivityManager.getInstance().onBackToExistActivity(activity, false);
                }
                isNewActivity = false;
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}
