/*
 * Performs one-time startup of the React layer. It configures HyResInitializer with the server
 * URL, pid and vid, stores the react bundle version in its module map when one exists, and sends
 * an update request. It then copies the share, bundle-loader and image settings into static fields
 * and hands the identifiers to ReactInit.
 */
package com.lantalio.react.init;

import android.app.Application;

import com.lantalio.hy.res.HyResInitializer;
import com.lantalio.hy.res.model.CommonParam;
import com.lantalio.react.ReactInit;
import com.lantalio.react.init.bundleloader.DevJsBundleLoaderManager;
import com.lantalio.react.modules.share.QShareConstants;

import java.util.HashMap;
import java.util.Map;

/**
 * 初始化入口
 */
public class AppInit {

    private static AppInit appInit;

    private static boolean inited = false;

    private AppInit() {
    }

    /**
     * Creates the instance on first use; the second null check inside the lock stops two racing
     * threads from each building one.
     */
    public static AppInit getInstance() {
        if (appInit == null) {
            synchronized (AppInit.class) {
                if (appInit == null) {
                    appInit = new AppInit();
                }
            }
        }
        return appInit;
    }

    public synchronized void init(Application application, String pid, String vid, String uid, String gid, String uuid, String mac, String sid, String scheme, QGlobalEnv.QEnvironment env, String serverUrl, String reactBundleVersion, String devBiz, String releaseBiz, String imageRegular, String weixinAppId) {
        // The static flag and the synchronized method make only the first call take effect; later
        // calls return at once, even with different arguments.
        if (inited) {
            return;
        }
        inited = true;
        HyResInitializer.getInstance(application).setServerUrl(serverUrl);
        CommonParam commonParam = HyResInitializer.getCParam();
        commonParam.pid = pid;
        commonParam.vid = vid;
        Map<String, String> modules = new HashMap<>();
        if (null != HyResInitializer.getModules()) {
            modules = HyResInitializer.getModules();
        }
        modules.put("react", reactBundleVersion);
        // Sent only after pid, vid and the react bundle version have been written.
        HyResInitializer.getInstance(application).sendUpdateRequest();

        QShareConstants.WEIXIN_APP_ID = weixinAppId;// 微信appid
        DevJsBundleLoaderManager.BETA_BIZ = devBiz;
        DevJsBundleLoaderManager.RELEASE_BIZ = releaseBiz;
        // FrescoInit.init reads this pattern when it runs, so it must run after this point to use
        // the caller's value.
        FrescoInit.matchImageUrl = imageRegular;
        ReactInit.getInstance().init(application, pid, vid, uid, gid, uuid, mac, sid, scheme, env);
    }


}
