/*
 * Restarts the app: launches the package's launch activity as a new, cleared task, then kills the
 * current process.
 */
package com.lantalio.react.utils;

import android.content.Context;
import android.content.Intent;

/**
 * 重启应用：以新任务启动应用的启动页并结束当前进程
 */
public class AppExitUtil {

    public static void restart(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // With no launch intent nothing is started, yet the process is still killed.
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        }
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
