/*
 * Requests CALL_PHONE through a PermissionRequester. Once the permission is granted, it places the
 * call to the given number through PhoneCallDialer; a denial goes to PermissionDeniedHandler. The
 * hosting activity must forward its permission results to onRequestPermissionsResult so they reach
 * the requester that issued the request.
 */
package com.zalvino.flight.permission;

import android.Manifest;
import android.app.Activity;

/**
 * @title 拨打电话的权限辅助类
 */
public class PhonePermissionHelper {
    /**
     * Request code 16 marks this helper's CALL_PHONE request among the activity's permission
     * results.
     */
    private final static int PERMISSION_CALL_PHONE_REQUEST_CODE = 16;
    private PermissionRequester requester = new PermissionRequester();

    public void requestCallPhone(final Activity activity, final String phoneNumber) {
        requester.requestPermission(activity, Manifest.permission.CALL_PHONE, PERMISSION_CALL_PHONE_REQUEST_CODE, new PermissionCallback() {
            @Override
            public void onGranted(int requestCode, String permission) {
                PhoneCallDialer.getInstance().call(activity, phoneNumber);
            }

            @Override
            public void onDenied(int requestCode, String permission) {
                PermissionDeniedHandler.onDenied(activity);
            }
        });
    }

    /**
     * Hands the results to the same requester instance that made the request in requestCallPhone.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        requester.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

}
