/*
 * Exposes device and app-environment values to JS as the constants of the native module
 * "QRCTDeviceInfo". Each call to getConstants builds a fresh map from the QGlobalEnv singleton,
 * android.os.Build fields and QApplication version info, so JS sees whatever those sources hold
 * when the bridge asks.
 */
package com.lantalio.react.modules.deviceinfo;

import android.os.Build;

import com.facebook.react.bridge.BaseJavaModule;
import com.lantalio.core.basectx.application.QApplication;
import com.lantalio.react.init.QGlobalEnv;

import java.util.HashMap;
import java.util.Map;

/**
 * 需要返回设备信息，可以根据需求添加
 */
public class DeviceInfoModule extends BaseJavaModule {


    @Override
    public String getName() {
        // JS code looks the module up under this name, so renaming it breaks every caller.
        return "QRCTDeviceInfo";
    }

    @Override
    public Map<String, Object> getConstants() {
        HashMap<String, Object> constants = new HashMap<>();
        constants.put("pid", QGlobalEnv.getInstance().getPid());//品牌
        constants.put("vid", QGlobalEnv.getInstance().getVid());//渠道号
        String platform = "android";
        constants.put("platform", platform);//平台
        // Fixed booleans let JS branch on platform without comparing the platform string.
        constants.put("isAndroid", true);//平台
        constants.put("isIOS", false);//平台
        constants.put("scheme", QGlobalEnv.getInstance().getScheme());//scheme
        // Fixed literal, not read from any build or runtime source.
        constants.put("qrn_version", "v1.2.0");//qrn版本
        constants.put("manufacturer", Build.MANUFACTURER);//返回设备的生产厂商
        constants.put("model", Build.MODEL);//返回设备的型号
        // An int API level, e.g. 29, not the release name.
        constants.put("osVersion", Build.VERSION.SDK_INT);//返回安卓系统的 SDK 版本号
        constants.put("uid", QGlobalEnv.getInstance().getUid());//用户id
        constants.put("gid", QGlobalEnv.getInstance().getGid());//gid
        constants.put("cid", QGlobalEnv.getInstance().getCid());//城市id
        constants.put("mac", QGlobalEnv.getInstance().getMac());//mac地址
        constants.put("sid", QGlobalEnv.getInstance().getSid());//sessionId
        // Starts as "release"; the checks below run release, then beta, then dev, so the first
        // true flag wins and "release" stays when none is set.
        String releaseType = "release";//等于 release、beta、dev
        if(QGlobalEnv.getInstance().isRelease()){
            releaseType = "release";
        }else if(QGlobalEnv.getInstance().isBeta()){
            releaseType = "beta";
        }else if (QGlobalEnv.getInstance().isDev()){
            releaseType = "dev";
        }
        constants.put("releaseType", releaseType);
        constants.put("atomVersion", QApplication.getVersionInfo());//版本信息
        return constants;
    }

}
