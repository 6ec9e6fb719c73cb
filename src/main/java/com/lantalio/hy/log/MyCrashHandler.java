/*
 * A single process-wide default uncaught-exception handler. init installs it and remembers
 * whichever default was there before. On a crash it appends the stack trace to crash.log and then
 * passes the exception on to that earlier handler.
 */
package com.lantalio.hy.log;

import android.app.Activity;

import com.lantalio.hy.debug.FileTool;
import com.lantalio.hy.util.PathTool;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * In debug mode, writes each uncaught exception's stack to "crash.log" in the app's external
 * files before the previous handler runs.
 */
public class MyCrashHandler implements Thread.UncaughtExceptionHandler {

    private static final MyCrashHandler instance = new MyCrashHandler();
    private Thread.UncaughtExceptionHandler previous;

    public static MyCrashHandler getInstance() {
        return instance;
    }

    public void init(Activity activity) {
        // The check keeps a second init from saving this handler as its own previous one, which
        // would make uncaughtException call itself without end.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            previous = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable e) {
        StringWriter stack = new StringWriter();
        e.printStackTrace(new PrintWriter(stack));
        FileTool.getInstance().writeFileAppend(stack.toString(), PathTool.getInstance().getExternalPath(), "crash.log");
        // With no earlier handler, the exception stops here once it has been logged.
        if (previous != null) {
            previous.uncaughtException(thread, e);
        }
    }
}
