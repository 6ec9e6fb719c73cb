package com.lantalio.react.devsupport;

import com.lantalio.react.utils.UELogUtil;

/**
 * 非线上环境的崩溃记录：未捕获的异常先写入 UELog，再交给原来的处理者
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final CrashHandler instance = new CrashHandler();
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    public static CrashHandler getInstance() {
        return instance;
    }

    public void init() {
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        UELogUtil.sendExceptionToUELog("CrashHandler", String.valueOf(ex));
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }
}
