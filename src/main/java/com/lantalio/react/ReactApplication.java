/*
 * Starts the application process by running the parent setup and preparing resources. It then
 * picks a build environment from global flags and runs the one-time React setup with identifiers
 * read from the same global state.
 */
package com.lantalio.react;

import android.app.Application;

import com.facebook.react.devsupport.log.Lg;
import com.lantalio.atomenv.GlobalEnv;
import com.lantalio.core.basectx.application.QApplication;
import com.lantalio.hy.res.HyResInitializer;
import com.lantalio.react.init.QGlobalEnv;
import com.lantalio.react.utils.UELogUtil;

public class ReactApplication extends QApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        HyResInitializer.getInstance(this);
        // Starts at RELEASE so the value stays RELEASE when no flag is set. Dev is tested first,
        // so it wins if several flags are true.
        QGlobalEnv.QEnvironment env = QGlobalEnv.QEnvironment.RELEASE;
        if (GlobalEnv.getInstance().isDev()) {
            env = QGlobalEnv.QEnvironment.DEV;
        } else if (GlobalEnv.getInstance().isBeta()) {
            env = QGlobalEnv.QEnvironment.BETA;
        } else if (GlobalEnv.getInstance().isRelease()) {
            env = QGlobalEnv.QEnvironment.RELEASE;
        }
        // Any throw from setup is logged and reported, then swallowed, so onCreate still returns
        // normally.
        try {
            String pid = GlobalEnv.getInstance().getPid();
            String vid = GlobalEnv.getInstance().getVid();
            ReactInit.getInstance().init((Application) QApplication.getContext().getApplicationContext(), pid, vid, GlobalEnv.getInstance().getUid(), GlobalEnv.getInstance().getGid(), GlobalEnv.getInstance().getCid(), GlobalEnv.getInstance().getMac(), GlobalEnv.getInstance().getSid(), GlobalEnv.getInstance().getScheme(), env);
        } catch (Throwable e) {
            Lg.e("wt", "ReactInit.init():" + e.toString());
            UELogUtil.sendExceptionToUELog("ReactApplication.onCreate()", e.toString());
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }
}
