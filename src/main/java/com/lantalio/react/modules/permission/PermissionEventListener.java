package com.lantalio.react.modules.permission;

/**
 * 接收 React 页面的权限申请结果（经 ReactContext 分发）
 */
public interface PermissionEventListener {
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
