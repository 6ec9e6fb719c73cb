package com.lantalio.react.modules.permission;

/**
 * QPermissionHelper 把权限申请结果交给的回调
 */
public interface IOnRequestPermissionResult {
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
