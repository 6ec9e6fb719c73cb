package com.zalvino.flight.utils;

import com.zalvino.flight.utils.preference.PreferenceHelper;

/**
 * The signed-in user, read from the stored settings under "user.*" (the login page writes them);
 * logged in when a token is stored. The token is also the session that orders are made under.
 */
public class UserSession {

    private static UserSession instance;

    private String userName;
    private String avatarUrl;
    private String token;

    /** The user as stored now: a login or logout on the login page shows at the next call. */
    public static synchronized UserSession getInstance() {
        if (instance == null) {
            instance = new UserSession();
        }
        instance.refresh();
        return instance;
    }

    /** Re-reads the stored user. */
    public void refresh() {
        userName = PreferenceHelper.getString("user.name", "");
        avatarUrl = PreferenceHelper.getString("user.avatar", "");
        token = PreferenceHelper.getString("user.token", "");
    }

    public boolean isLogin() {
        return token != null && token.length() > 0;
    }

    public String getUserName() {
        return userName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getSessionId() {
        return token;
    }

    public String getToken() {
        return token;
    }
}
