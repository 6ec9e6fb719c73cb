/*
 * Serializable record of one signed-in user, reached through GlobalUCUserResult.Data.uinfo;
 * GlobalEnv reads its uuid and userid.
 */
package com.lantalio.atomenv.uc.model;

import java.io.Serializable;

/**
 * A signed-in user: session id, user id, phone, expiry (epoch millis as text) and login cookies.
 */
public class GlobalUCUserInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    public String uuid;
    public String userid;
    public String phone;
    public String exptime;
    public UCookie ucookie;

    public UCookie getUCookie() {
        return ucookie;
    }

    /**
     * Cookie values kept as text; a field the response left out stays null.
     */
    public static class UCookie implements Serializable {
        private static final long serialVersionUID = 1L;

        public String qcookie;
        public String vcookie;
        public String tcookie;

        /**
         * Each getter returns its public field unchanged.
         */
        public String getQcookie() {
            return qcookie;
        }

        public String getVcookie() {
            return vcookie;
        }

        public String getTcookie() {
            return tcookie;
        }
    }
}
