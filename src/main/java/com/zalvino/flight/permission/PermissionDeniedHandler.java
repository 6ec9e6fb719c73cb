package com.zalvino.flight.permission;

import android.app.Activity;
import android.widget.Toast;

/**
 * Tells the user that a refused permission keeps the feature from working.
 */
public class PermissionDeniedHandler {

    public static void onDenied(Activity activity) {
        Toast.makeText(activity, "未获得拨打电话权限，请在系统设置中开启", Toast.LENGTH_SHORT).show();
    }
}
