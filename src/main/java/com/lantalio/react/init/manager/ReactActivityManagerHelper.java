/*
 * Static entry points that forward to the ReactContextManager and ReactActivityManager singletons,
 * so callers need not fetch either instance.
 */
package com.lantalio.react.init.manager;

import android.app.Activity;
import android.app.Application;

public class ReactActivityManagerHelper {
    /**
     * 使用类时,初始化方法 {@link ReactContextManager#init}
     * @param application
     */
    public static void init(Application application){
        ReactContextManager.getInstance().init(application);
    }

    /**
     * The flag is stored on the shared ReactActivityManager, so it affects every user of that
     * singleton.
     */
    public static void setEnableInstrumentationSupport(boolean enableFlag) {
        ReactActivityManager.getInstance().setEnableInstrumentationSupport(enableFlag);
    }

    public static boolean getEnableInstrumentationSupport() {
        return ReactActivityManager.getInstance().getEnableInstrumentationSupport();
    }

    public static void onActivityDestroy(Activity activity) {
        ReactActivityManager.getInstance().onActivityDestroy(activity);
    }

}
