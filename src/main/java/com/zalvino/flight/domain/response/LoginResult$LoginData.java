/*
 * Login payload returning a token, the user name and the portrait.
 */
package com.zalvino.flight.domain.response;

public class LoginResult$LoginData implements BaseResult$BaseData {
    private static final long serialVersionUID = 1L;
    public String token;
    public String userName;
    public String portrait;
}
