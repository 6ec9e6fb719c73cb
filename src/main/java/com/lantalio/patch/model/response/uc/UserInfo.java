package com.lantalio.patch.model.response.uc;

import java.io.Serializable;

/**
 * A user as the account service describes it.
 */
public class UserInfo implements Serializable {
    private static final long serialVersionUID = 1L;
}
