/*
 * Groups request fields shared across calls: city, session token, device id, user id, platform and
 * app version.
 */
package com.zalvino.flight.domain.param;

import java.io.Serializable;

/** 公共属性 */
public class CommonParam implements Serializable {
    private static final long serialVersionUID = 1L;

    public String city;
    public String token;
    public String imei;
    /**
     * Starts at -1 rather than null; as a boxed Integer it can still be set to null.
     */
    public Integer userId = -1;
    public int platform = 1;//平台
    public int versionCode;//版本号
    public String versionName;//版本名称
}
