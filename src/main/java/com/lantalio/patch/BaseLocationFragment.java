/*
 * Ties a location manager to the fragment lifecycle, so subclasses receive fixes through the
 * LocationListener methods they implement. The manager is built once the host activity exists and
 * started in single-shot mode. Pause, resume and save-state events are forwarded to it, and it is
 * released on stop and on destroy. Its permission requests go through the fragment's own
 * requestPermissions, and the results are handed back to it from onRequestPermissionsResult.
 */
package com.lantalio.patch;

import android.os.Build;
import android.os.Bundle;

import com.lantalio.core.basectx.application.QApplication;

import qunar.sdk.location.LocationListener;
import qunar.sdk.location.LocationManager;

public abstract class BaseLocationFragment extends BaseFragment implements LocationListener {

    protected LocationManager locationFacade;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The manager is created here because it needs myBundle and the application context.
        // onSaveInstanceState, onPause and onResume dereference this field without a null check,
        // so they depend on this line having run.
        locationFacade = new LocationManager(QApplication.getContext().getApplicationContext(), this, myBundle);
        // 定位一次
        locationFacade.setSingleShot(true);
        locationFacade.setStopBehavior(false, false);
        locationFacade.start();//开始定位
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (locationFacade != null) {
            locationFacade.release();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        locationFacade.saveState(outState);
    }

    protected void stopRequestLocation(){
        locationFacade.release();
    }

    protected void startRequestLocation(){
        locationFacade.start();
    }

    @Override
    public void onPause() {
        locationFacade.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        locationFacade.onResume();
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (locationFacade != null) {
            locationFacade.release();
        }
    }

    @Override
    public void requestPermission(String[] permissions, int requestCode) {
        // Runtime permission requests exist only from API 23 (M). On older releases nothing is
        // requested, so no permission result reaches the manager from this path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(permissions, requestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        onRequestPermissionResult(requestCode, permissions, grantResults);
    }

    /**
     * This hook is kept apart from onRequestPermissionsResult so subclasses can override it. The
     * null check covers a result arriving while the manager has not been created.
     */
    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        if (locationFacade != null) {
            locationFacade.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

}
