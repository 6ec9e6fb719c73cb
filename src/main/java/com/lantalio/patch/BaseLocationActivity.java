/*
 * An activity base that owns a LocationManager for single-shot location requests. The manager is
 * tied into the lifecycle: it is created in onCreate with myBundle, it is told about pause, resume
 * and saved state, and it is released on stop and destroy. Permission requests are issued only on
 * API 23 and above, and their results are passed back to the manager.
 */
package com.lantalio.patch;

import android.os.Build;
import android.os.Bundle;

import qunar.sdk.location.LocationListener;
import qunar.sdk.location.LocationManager;

public abstract class BaseLocationActivity extends BaseActivity implements LocationListener
{
    protected LocationManager locationFacade;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // location
        locationFacade = new LocationManager(getApplicationContext(), this, myBundle);
        // Single-shot mode, set right after construction and before any start call.
        locationFacade.setSingleShot(true);
        locationFacade.setStopBehavior(true, true);
    }
    
    @Override
    protected void onDestroy()
    {
        super.onDestroy();

        if (locationFacade != null)
        {
            locationFacade.release();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // locationFacade is not null-checked here, so it must be set, which onCreate guarantees.
        locationFacade.saveState(outState);
    }

    protected void stopRequestLocation()
    {
        if (locationFacade != null)
        {
            locationFacade.release();
        }
    }

    protected void startRequestLocation()
    {
        if (locationFacade != null)
        {
            locationFacade.start();
        }
    }

    @Override
    protected void onPause()
    {
        // The manager is notified before the superclass pause runs and, in onResume below, before
        // the superclass resume runs.
        locationFacade.onPause();
        super.onPause();
    }

    @Override
    protected void onResume()
    {
        locationFacade.onResume();
        super.onResume();
    }

    @Override
    protected void onStop()
    {
        super.onStop();

        if (locationFacade != null)
        {
            // Released on every stop; startRequestLocation must be called again to get a new fix.
            locationFacade.release();
        }
    }

    @Override
    public void requestPermission(String[] permissions, int requestCode){
        // Below API 23 nothing is requested and no result callback follows.
        if (Build.VERSION.SDK_INT >= 23){
            requestPermissions (permissions, requestCode);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String [] permissions, int[] grantResults){
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        onRequestPermissionResult(requestCode,permissions,grantResults);
    }
    /**
     * Overridable hook; the default forwards the result to the location manager.
     */
    public void onRequestPermissionResult(int requestCode, String [] permissions, int[] grantResults){
        if (locationFacade != null)
            locationFacade.onRequestPermissionsResult(requestCode,permissions,grantResults);
    }
}
