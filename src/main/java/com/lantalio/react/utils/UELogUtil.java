/*
 * Writes a React Native error as one user-event record through UELog with the application context,
 * and also to the Android error log under the given tag.
 */
package com.lantalio.react.utils;

import android.util.Log;

import com.lantalio.react.init.QGlobalEnv;
import com.lantalio.tools.log.UELog;

/**
 * 把 React Native 的异常写入 UELog，格式：秒*ReactNative*标识*异常
 */
public class UELogUtil {

    public static void sendSoExceptionToUelog(String tag, Throwable e) {
        sendExceptionToUELog(tag, "so:" + e);
    }

    public static void sendExceptionToUELog(String tag, String exception) {
        StringBuilder sb = new StringBuilder();
        sb.append(UELog.getSecond()).append("*ReactNative*").append(tag).append("*").append(exception);
        new UELog(QGlobalEnv.getInstance().getApplication()).appendLog(sb);
        Log.e(tag, exception);
    }
}
