/*
 * Logs messages at error level under the "wt_init" tag, gated by a constant debug flag.
 */
package com.lantalio.react.init.utils;

import com.facebook.react.devsupport.log.Lg;

public class DbUtil {
    //正式打包的时候改为false，就不输出log了
    private static final boolean debug = true;

    // 打印log,方便追踪问题
    public static void log(String msg){
        if (debug) {
            Lg.e("wt_init", msg);
        }
    }
}
