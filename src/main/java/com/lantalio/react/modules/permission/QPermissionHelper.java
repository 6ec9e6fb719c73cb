/*
 * Asks the user for Android runtime permissions on behalf of a React module, for one permission or
 * a batch. A request first checks whether everything is already granted, and if so returns 0 at
 * once. Otherwise it either starts the system prompt or, when the platform reports no rationale,
 * shows a confirm dialog whose OK button starts the prompt. In both paths the caller's listener is
 * added to the React context just before the prompt, and replies passed to
 * onRequestPermissionsResult are forwarded to the subclass's onResult. Two static checks report
 * overlay and system-write settings access.
 */
package com.lantalio.react.modules.permission;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.devsupport.log.Lg;
import com.lantalio.framework.view.AlertDialog;
import com.lantalio.tools.CheckUtils;

public abstract class QPermissionHelper implements IOnRequestPermissionResult {

    public static final String TAG = QPermissionHelper.class.getSimpleName();

    public static final int CODE_PERMISSION_IMAGE_UPLOAD = 1;
    public static final int CODE_PERMISSION_GET_PHOTO_GROUPS = 2;
    public static final int CODE_PERMISSION_GET_PHOTOS_GROUP = 3;
    public static final int CODE_PERMISSION_TAKE_PHOTO_SAVE = 4;
    public static final int CODE_PERMISSION_CURRENTPOSITION = 5;
    public static final int CODE_PERMISSION_STARTOBSERVING= 6;

    QPermissionHelper() {
    }

    /**
     * Returns an anonymous helper whose onResult passes the same three arguments on to result;
     * with a null result, replies are dropped.
     */
    public static QPermissionHelper build(final IOnRequestPermissionResult result) {
        return new QPermissionHelper() {
            @Override public void onResult(int requestCode, String[] permissions, int[] grantResults) {
                if (result != null) {
                    result.onRequestPermissionsResult(requestCode, permissions, grantResults);
                }
            }
        };
    }

    /**
     * 请求单个系统权限
     * @param context
     * @param permission
     * @param requestCode
     * @param listener
     * @param reactContext
     * @return 0 已有权限, -1 无权限
     */
    public int requestPermission(final Context context, final String permission, final int requestCode,
                                 final ReactApplicationContext reactContext, final PermissionEventListener listener) {
        // Both the permission calls and the dialog need an Activity, so null or any other context
        // throws a RuntimeException before anything is asked.
        if (context == null || !(context instanceof Activity)) {
            Lg.d(TAG, "requestPermission: context is illegal !");
            throw new RuntimeException("requestPermission: context is illegal ,context should be Activity !");
        }
        // Stays -1 whenever a prompt or dialog is started; the user's answer comes later through
        // the listener, not through this return value.
        int result = -1;

        if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
            // 用户禁止了弹窗（never ask）
            if (!ActivityCompat.shouldShowRequestPermissionRationale((Activity)context, permission)) {
                // The dialog shows the permission's display name from NAMEMAP; pressing cancel
                // only dismisses it, so no listener is added and no reply follows for this
                // request.
                this.showDialogOKCancel(context, QPermissionConstants.NAMEMAP.get(permission),
                        new DialogInterface.OnClickListener() {
                            @Override public void onClick(DialogInterface dialog, int which) {
                                // Added only once OK is pressed, right before the system prompt,
                                // so the listener is registered just for requests that really
                                // start.
                                reactContext.addPermissionEventListener(listener);
                                ActivityCompat.requestPermissions((Activity) context, new String[] {permission}, requestCode);
                                dialog.dismiss();
                            }
                        });
            } else {
                reactContext.addPermissionEventListener(listener);
                ActivityCompat.requestPermissions((Activity) context, new String[] {permission}, requestCode);
            }
        } else {
            // 0 equals PackageManager.PERMISSION_GRANTED, which callers compare against so they
            // can deliver a granted result themselves.
            result = 0;
        }
        return result;
    }

    /**
     * Returns -1 at the first permission not granted and stops scanning; returns 0 when all are
     * granted or when CheckUtils.isEmpty holds for the array.
     */
    private int checkPermission(Context context, String[] permissions) {
        int result = 0;

        if (!CheckUtils.isEmpty(permissions)) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    result = -1;
                    break;
                }
            }
        }

        return result;
    }

    /**
     * Joins display names with "、": names A and B build "A、B、", and the substring drops the last
     * character, giving "A、B".
     */
    private String buildMessage(String[] permissions) {
        String result = "";
        if (CheckUtils.isEmpty(permissions)) {
            return result;
        }
        StringBuilder sb = new StringBuilder();
        for (String permission : permissions) {
            sb.append(QPermissionConstants.NAMEMAP.get(permission) + "、");
        }
        // drop the trailing separator
        result = sb.substring(0, sb.length() - 1);
        return result;
    }

    // 只要一个权限不相关，就返回true
    private boolean shouldShow(Context context, String[] permissions) {
        // Stops at the first permission for which the platform reports no rationale; that one
        // permission routes the whole batch through the confirm dialog.
        boolean result = false;

        if (!CheckUtils.isEmpty(permissions)) {
            for (String permission : permissions) {
                if (!ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, permission)) {
                    result = true;
                    break;
                }
            }
        }

        return result;
    }

    /**
     * 请求多个系统权限
     * @param context
     * @param permissions
     * @param requestCode
     * @param listener
     * @param reactContext
     */
    public int requestPermission(final Context context, final String[] permissions, final int requestCode,
                                 final ReactApplicationContext reactContext, final PermissionEventListener listener) {

        if (context == null || !(context instanceof Activity)) {
            throw new RuntimeException("requestPermission: context is illegal ,context should be Activity !");
        }
        int result = -1;

        // checkPermission returns 0 or -1, so this branch means at least one permission is
        // missing; the request then covers the full array, including permissions already granted.
        if (this.checkPermission(context, permissions) != PackageManager.PERMISSION_GRANTED) {
            // 用户禁止了弹窗（never ask）
            if (this.shouldShow(context, permissions)) {
                this.showDialogOKCancel(context, this.buildMessage(permissions), new DialogInterface.OnClickListener() {
                    @Override public void onClick(DialogInterface dialog, int which) {
                        reactContext.addPermissionEventListener(listener);
                        ActivityCompat.requestPermissions((Activity) context, permissions, requestCode);
                        dialog.dismiss();
                    }
                });
            } else {
                reactContext.addPermissionEventListener(listener);
                ActivityCompat.requestPermissions((Activity) context, permissions, requestCode);
            }
        } else {
            result = 0;
        }

        return result;
    }

    /**
     * The positive button runs the given listener, which makes the request; the negative button
     * only dismisses.
     */
    private void showDialogOKCancel(final Context context, String permissions, DialogInterface.OnClickListener listener) {
        if (CheckUtils.isEmpty(permissions)) {
            permissions = "";
        }
        new AlertDialog.Builder(context).setMessage("需要申请" + permissions + "权限").setPositiveButton(
                "确定", listener)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
    }

    public abstract void onResult(int requestCode, String[] permissions, int[] grantResults);

    /**
     * Entry point for replies: the arguments go unchanged to onResult, so the build wrapper or a
     * subclass decides what happens next.
     */
    @Override public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        this.onResult(requestCode, permissions, grantResults);
    }

    /**
     * 检查是否需要配置浮窗的权限
     * @param context
     * @return boolean false,表示需要配置,true表示不需要配置
     */
    @TargetApi(23)
    public static boolean checkSettingAlertPermission(Context context) {
        // Starts as true, so below API 23 the method returns true without checking the context.
        boolean bol = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (context == null || !(context instanceof Activity)) {
                throw new RuntimeException("requestPermission: context is illegal ,context should be Activity !");
            }
            // From API 23 on, the context is validated and canDrawOverlays is asked with the
            // Activity's base context; false means the setting still has to be enabled.
            if (!Settings.canDrawOverlays(((Activity) context).getBaseContext())) {
                bol = false;
            }
        }
        return bol;
    }

    /**
     * 检查是否需要配置写入系统的权限
     * @param context
     * @return boolean false,表示需要配置,true表示不需要配置
     */
    @TargetApi(23)
    public static boolean checkSettingWritePermission(Context context) {
        boolean bol = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (context == null || !(context instanceof Activity)) {
                throw new RuntimeException("requestPermission: context is illegal ,context should be Activity !");
            }
            // Same pattern as the overlay check, using Settings.System.canWrite.
            if (!Settings.System.canWrite(((Activity) context).getBaseContext())) {
                bol = false;
            }
        }
        return bol;
    }

}
