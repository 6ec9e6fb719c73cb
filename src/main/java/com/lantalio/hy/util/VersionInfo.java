/*
 * A lazily created singleton reads the host application's package info through the context held by
 * ProjectManager. It returns the version name and code, falling back to empty strings, and a
 * package version name that is cached separately with its own fallback. The channel and variant
 * getters return empty strings.
 */
package com.lantalio.hy.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.lantalio.hy.ProjectManager;

/**
 * 版本Name,Code,cid,vid信息获取
 */
public class VersionInfo {
    // 本工具类的实例
    private static VersionInfo mVersionInfo = null;

    private Context mContext = null;
    private String versionName = null;
    // 应用程序包的信息
    private PackageInfo pi = null;

    /**
     * Package info is read once here. If the lookup fails, pi stays null and getVersionName and
     * getVersionCode return empty strings for the life of the instance.
     */
    private VersionInfo() {
        mContext = ProjectManager.getInstance().getContext();
        PackageManager pm = mContext.getPackageManager();
        try {
            pi = pm.getPackageInfo(mContext.getPackageName(),
                    PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * The instance is built on the first call, and construction reads ProjectManager's context, so
     * that context must already be set.
     */
    public static VersionInfo getInstance(){
        if(mVersionInfo == null){
            mVersionInfo = new VersionInfo();
        }
        return mVersionInfo;
    }

    /**
     * 当前cid,渠道号
     */
    public String getCid() {
        return "";
    }

    /**
     * 当前vid,变种号
     */
    public String getVid() {
        return "";
    }

    /**
     * 当前VersionName
     */
    public String getVersionName() {
        // 版本名
        return pi != null ? pi.versionName : "";
    }

    public String getVersionCode() {
        // 版本号(用于比较)
        return pi != null ? pi.versionCode + "" : "";
    }

    /**
     * Unlike getVersionName, this falls back to 0.0.0 when the lookup fails. A non-empty result is
     * kept in versionName, so later calls return it without asking the package manager again.
     */
    public String getPkgVersionName() {
        if(!TextUtils.isEmpty(versionName)){
            return versionName;
        }
        // 应用程序包管理类
        PackageManager pm = mContext.getPackageManager();
        PackageInfo packInfo = null;
        try {
            packInfo = pm.getPackageInfo(mContext.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // 版本名
        versionName = packInfo == null ? "0.0.0" : packInfo.versionName;
        return versionName;
    }

}
