package com.lantalio.react.modules.permission;

import java.util.HashMap;
import java.util.Map;

/**
 * 权限的中文名（申请说明用），以及给 JS 的权限常量（名称 -> 系统权限）
 */
public class QPermissionConstants {
    public static final Map<String, String> NAMEMAP = new HashMap<>();
    public static final Map<String, Object> PERMISSIONS = new HashMap<>();

    static {
        NAMEMAP.put(QPermissionCodeMap.LOCATION_FINE.getPermission(), "定位");
        NAMEMAP.put(QPermissionCodeMap.COARSE_LOCATION.getPermission(), "定位");
        NAMEMAP.put(QPermissionCodeMap.CAMERA.getPermission(), "相机");
        NAMEMAP.put(QPermissionCodeMap.STORAGE_R.getPermission(), "读取存储");
        NAMEMAP.put(QPermissionCodeMap.STORAGE_W.getPermission(), "写入存储");
        NAMEMAP.put(QPermissionCodeMap.SYSTEM_ALERT_WINDOW.getPermission(), "悬浮窗");
        NAMEMAP.put(QPermissionCodeMap.INTERNET.getPermission(), "网络");
        for (QPermissionCodeMap permission : QPermissionCodeMap.values()) {
            PERMISSIONS.put(permission.name(), permission.getPermission());
        }
    }
}
