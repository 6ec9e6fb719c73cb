/*
 * Receives the outcome of one permission request, tagged with its request code and permission
 * name.
 */
package com.zalvino.flight.permission;

public interface PermissionCallback {

    void onGranted(int requestCode, String permission);

    void onDenied(int requestCode, String permission);
}
