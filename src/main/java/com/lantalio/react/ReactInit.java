/*
 * Performs one-time startup for the React runtime. It stores the given identifiers and
 * environment, initializes the native library loader and loads a fixed list of native libraries.
 * It then sets up activity tracking, image loading, resources and cookie syncing. Calls go through
 * the single shared instance; the first call to init does the work, and later calls return at
 * once.
 */
package com.lantalio.react;

import android.app.Application;

import com.facebook.react.devsupport.log.ReactLogHelper;
import com.facebook.soloader.SoLoader;
import com.lantalio.hy.res.HyResInitializer;
import com.lantalio.hy.util.DefaultGlobalSyncCookie;
import com.lantalio.hy.util.HyWebSynCookieUtil;
import com.lantalio.react.devsupport.CrashHandler;
import com.lantalio.react.init.ActivityListenrInit;
import com.lantalio.react.init.FrescoInit;
import com.lantalio.react.init.QGlobalEnv;
import com.lantalio.react.init.manager.ReactActivityManagerHelper;
import com.lantalio.react.init.utils.DbUtil;
import com.lantalio.react.utils.UELogUtil;
import com.lantalio.rnqp.QRnQpInit;

public class ReactInit {
    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static ReactInit reactInit = new ReactInit();
    private static String[] soFileNames = new String[]{"gnustl_shared",
            "icu_common", "glog", "folly_json", "fb", "fbjni", "jsc"};
    public static int initFlag = 0;
    /**
     * Set before any work, so if a later step throws, later calls still skip setup and do not
     * retry.
     */
    private static boolean inited = false;

    public static ReactInit getInstance() {
        return reactInit;
    }

    /**
     * Synchronized so concurrent callers run one at a time and only the first sees inited as
     * false.
     */
    public synchronized void init(Application application, String pid,
                                  String vid, String uid, String gid, String cid, String mac, String sid,
                                  String scheme,
                                  QGlobalEnv.QEnvironment env) {
        if (!inited) {
            inited = true;
            initFlag = 0;
            QGlobalEnv.getInstance().init(application, pid, vid, uid, gid, cid, mac, sid, scheme, env);
            SoLoader.init(application, false);
            if (QGlobalEnv.getInstance().isNativeDebug()) {
                ReactLogHelper.getInstance().startPostLog();
            }
            if (!QGlobalEnv.getInstance().isRelease()) {
                CrashHandler.getInstance().init();
            }
            loadLibrary();
            try {
                QRnQpInit.getInstance().init(application);
            } catch (Throwable e) {
                DbUtil.log("QRnQpInit error:" + e.getMessage());
            }
            ActivityListenrInit.init(application);
            FrescoInit.init(application);
            ReactActivityManagerHelper.init(application);
            HyResInitializer.getInstance(application);
            HyWebSynCookieUtil.setSyncCookieCallback(new DefaultGlobalSyncCookie());
        }
    }

    private void loadLibrary() {
        try {
            // One catch surrounds the whole loop, so a failure on one name stops the loop and the
            // names after it are not loaded.
            for (String soFileName : soFileNames) {
                System.loadLibrary(soFileName);
            }
        } catch (Throwable e) {
            UELogUtil.sendSoExceptionToUelog("ReactInit", e);
        }
    }

}
