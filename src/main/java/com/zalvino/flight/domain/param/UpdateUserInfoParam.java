/*
 * Request to change the user's nickname; it extends BaseParam, so it carries cparam but no cat.
 */
package com.zalvino.flight.domain.param;

/**
 * 修改用户信息
 */
public class UpdateUserInfoParam extends BaseParam {

    private static final long serialVersionUID = 1L;

    /** 昵称 */
    public String nickname;

}
