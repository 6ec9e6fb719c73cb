/*
 * A process-wide singleton whose init asks BundleLoaderUtil to send an update request for the
 * package identified by QJsBundleLoaderManager.PATCH_HYBRIDID.
 */
package com.lantalio.rnqp;

import android.app.Application;

import com.lantalio.react.init.bundleloader.QJsBundleLoaderManager;
import com.lantalio.react.init.utils.BundleLoaderUtil;

/**
 * React Native 离线包（QP）初始化：启动时请求框架包 qunar_react_native_platform 的更新
 */
public class QRnQpInit {
    private static final QRnQpInit instance = new QRnQpInit();

    public static QRnQpInit getInstance() {
        return instance;
    }

    public void init(Application application) {
        BundleLoaderUtil.sendQpUpdateRequest(QJsBundleLoaderManager.PATCH_HYBRIDID);
    }
}
