package com.lantalio.atomenv;

import com.lantalio.atomenv.uc.model.GlobalUCUserResult;

/**
 * The app's environment: ids, scheme, hosts and build type. Each value is a setting: the Java system
 * property "atomenv.&lt;name&gt;" when set, else the default below. The hotdog host defaults to this
 * machine: the setting "app.server" holds its base URL.
 */
public class GlobalEnv {

    private static final GlobalEnv instance = new GlobalEnv();

    public static GlobalEnv getInstance() {
        return instance;
    }

    private static String get(String name, String defValue) {
        return System.getProperty("atomenv." + name, defValue);
    }

    /** "dev", "beta" or "release". */
    private String getEnv() {
        return get("env", "release");
    }

    public boolean isDev() {
        return "dev".equals(getEnv());
    }

    public boolean isBeta() {
        return "beta".equals(getEnv());
    }

    public boolean isRelease() {
        return "release".equals(getEnv());
    }

    public String getScheme() {
        return get("scheme", "justravelaphone");
    }

    /** The URL that hotdog requests are posted to, on the server that the setting "app.server" names. */
    public String getHotDogUrl() {
        return System.getProperty("app.server", "http://127.0.0.1:8421") + "/hotdog";
    }

    public String getPid() {
        return get("pid", "10010");
    }

    public String getVid() {
        return get("vid", "1");
    }

    public String getUid() {
        return get("uid", "UID");
    }

    public String getGid() {
        return get("gid", "GID");
    }

    public String getCid() {
        return get("cid", "CID");
    }

    public String getSid() {
        return get("sid", "SID");
    }

    public String getMac() {
        return get("mac", "");
    }

    /** The signed-in user's session id; null while nobody is signed in. */
    public String getUUID() {
        GlobalUCUserResult result = getGlobalUCUserResult();
        return result != null && result.getData() != null && result.getData().getUinfo() != null
                ? result.getData().getUinfo().uuid : null;
    }

    public String getUserId() {
        GlobalUCUserResult result = getGlobalUCUserResult();
        return result != null && result.getData() != null && result.getData().getUinfo() != null
                ? result.getData().getUinfo().userid : null;
    }

    /** The signed-in user. Sign-in is not part of this app, so there is none. */
    public GlobalUCUserResult getGlobalUCUserResult() {
        return null;
    }
}
