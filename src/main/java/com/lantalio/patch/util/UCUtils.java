package com.lantalio.patch.util;

import com.zalvino.flight.utils.preference.PreferenceHelper;

/**
 * The signed-in user, read from the stored settings under "user.*" that the app's UserSession also reads
 * (the login page writes them); valid while a session token is stored.
 */
public class UCUtils {

    private static final UCUtils instance = new UCUtils();

    public static UCUtils getInstance() {
        return instance;
    }

    public boolean userValidate() {
        return getUuid().length() > 0;
    }

    public String getUserid() {
        return PreferenceHelper.getString("user.id", "");
    }

    public String getEmail() {
        return PreferenceHelper.getString("user.email", "");
    }

    public String getDisplayName() {
        return PreferenceHelper.getString("user.nickname", "");
    }

    public String getUsername() {
        return PreferenceHelper.getString("user.name", "");
    }

    public String getImageUrl() {
        return PreferenceHelper.getString("user.avatar", "");
    }

    /** The session token. */
    public String getUuid() {
        return PreferenceHelper.getString("user.token", "");
    }
}
