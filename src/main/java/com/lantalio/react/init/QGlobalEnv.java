/*
 * Process-wide holder of the Application, the app identifiers and the environment, as one eagerly
 * created static instance. init stores every value and derives the native-debug flag from the
 * environment. The getters read the values back, and setPid and setVid change them only while that
 * flag is set. Before init, the getters return null and getContext throws NullPointerException.
 */
package com.lantalio.react.init;

import android.app.Application;
import android.content.Context;

public class QGlobalEnv {
    private Application application;
    private String pid;
    private String vid;
    private String uid;
    private String gid;
    /**
     * Holds the value that init receives as uuid.
     */
    private String cid;
    private String mac;
    private String sid;
    private String scheme;
    private QEnvironment qEnvironment;
    /**
     * Derived in init; it gates setPid and setVid.
     */
    private boolean mNativeDebug;
    /**
     * Created when the class loads, so getInstance needs no locking.
     */
    private static QGlobalEnv qGlobalEnv = new QGlobalEnv();

    public static QGlobalEnv getInstance() {
        return qGlobalEnv;
    }

    public void init(Application application, String pid, String vid, String uid, String gid, String uuid, String mac, String sid, String scheme, QEnvironment qEnvironment) {
        this.application = application;
        this.pid = pid;
        this.vid = vid;
        this.uid = uid;
        this.gid = gid;
        this.cid = uuid;
        this.mac = mac;
        this.sid = sid;
        this.scheme = scheme;
        this.qEnvironment = qEnvironment;
        // DEV or BETA gives true and RELEASE gives false; a null environment also gives true,
        // because null differs from RELEASE.
        this.mNativeDebug = qEnvironment != QEnvironment.RELEASE;
    }

    public enum QEnvironment {
        // 开发环境
        DEV,
        // 灰度环境预发
        BETA,
        // 线上环境
        RELEASE
    }

    public Application getApplication() {
        return this.application;
    }

    public Context getContext() {
        // Returns the Application's base context, not the Application object.
        return application.getBaseContext();
    }

    public String getPid() {
        return this.pid;
    }

    public String getVid() {
        return this.vid;
    }

    public String getUid() {
        return this.uid;
    }

    public String getGid() {
        return this.gid;
    }

    public String getCid() {
        return this.cid;
    }

    public String getMac() {
        return this.mac;
    }

    public String getSid() {
        return this.sid;
    }

    public String getScheme() {
        return this.scheme;
    }

    public void setPid(String pid){
        // Outside debug environments the call is ignored without error.
        if(isNativeDebug()){
            this.pid = pid;
        }
    }

    public void setVid(String vid) {
        if(isNativeDebug()){
            this.vid = vid;
        }
    }

    public boolean isRelease() {
        // All three environment checks return false until init supplies a non-null environment.
        return this.qEnvironment == QEnvironment.RELEASE;
    }

    public boolean isBeta() {
        return this.qEnvironment == QEnvironment.BETA;
    }

    public boolean isDev() {
        return this.qEnvironment == QEnvironment.DEV;
    }

    public boolean isNativeDebug() {
        return this.mNativeDebug;
    }
}
