/*
 * Pairs each of seven Android permission names with its own request code, 180 to 186, so a
 * permission and the code used to request it can be read together through the two getters.
 */
package com.lantalio.react.modules.permission;

import android.Manifest;

public enum QPermissionCodeMap {

    /**
     * The codes are distinct, so a request code names exactly one constant.
     */
    LOCATION_FINE(Manifest.permission.ACCESS_FINE_LOCATION, 180),
    CAMERA(Manifest.permission.CAMERA, 181),
    STORAGE_R(Manifest.permission.READ_EXTERNAL_STORAGE, 182),
    STORAGE_W(Manifest.permission.WRITE_EXTERNAL_STORAGE, 183),
    COARSE_LOCATION(Manifest.permission.ACCESS_COARSE_LOCATION, 184),
    SYSTEM_ALERT_WINDOW(Manifest.permission.SYSTEM_ALERT_WINDOW, 185),
    INTERNET(Manifest.permission.INTERNET, 186);

    String mPermission;
    int mRequestCode;
    QPermissionCodeMap(String permission, int request_code) {
        this.mPermission = permission;
        this.mRequestCode = request_code;
    }

    public String getPermission() {
        return this.mPermission;
    }

    public int getRequestCode() {
        return this.mRequestCode;
    }

}
