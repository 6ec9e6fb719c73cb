package com.lantalio.react.modules.share;

public class QShareConstants {
    /**
     * 微信appid，由 AppInit 设置
     */
    public static String WEIXIN_APP_ID;
}
