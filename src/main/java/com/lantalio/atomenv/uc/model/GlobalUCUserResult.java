/*
 * Wraps the user info one level down, data then uinfo, so a reader must check both levels for
 * null.
 */
package com.lantalio.atomenv.uc.model;

import java.io.Serializable;

/**
 * The signed-in user as the account service describes it.
 */
public class GlobalUCUserResult implements Serializable {

    private static final long serialVersionUID = 1L;

    public Data data;

    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {
        private static final long serialVersionUID = 1L;

        /**
         * Null when the result carries no user.
         */
        public GlobalUCUserInfo uinfo;

        public GlobalUCUserInfo getUinfo() {
            return uinfo;
        }
    }
}
