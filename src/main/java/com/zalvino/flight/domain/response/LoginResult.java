/*
 * Login response wrapper whose data carries the token and user details.
 */
package com.zalvino.flight.domain.response;

/***登录*/
public class LoginResult extends BaseResult{
	private static final long serialVersionUID = 1L;
    public LoginResult$LoginData data;

}
