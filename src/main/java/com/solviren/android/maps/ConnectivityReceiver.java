/*
 * Updates the shared flag ConnectivityWatcher.connected whenever a broadcast arrives, and posts
 * MapEvents.a(61) when connected or MapEvents.a(62) when disconnected. How the state is decided
 * depends on whether the watcher's context holds ACCESS_NETWORK_STATE. Without it, the intent's
 * networkInfo extra is used. With it, the system connectivity service is asked.
 */
package com.solviren.android.maps;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

class ConnectivityReceiver
  extends BroadcastReceiver
{
  final ConnectivityWatcher watcher;

  ConnectivityReceiver(ConnectivityWatcher monitor)
  {
    this.watcher = monitor;
  }

  @Override
  public void onReceive(Context context, Intent intent)
  {
    NetworkInfo networkInfo = (NetworkInfo)intent.getParcelableExtra("networkInfo");
    int permission = this.watcher.context.getPackageManager().checkPermission("android.permission.ACCESS_NETWORK_STATE", this.watcher.context.getPackageName());
    // checkPermission returns a negative value (PERMISSION_DENIED) when the permission is missing,
    // so this branch reads the broadcast extra instead of calling the connectivity service.
    if ((permission < 0) && (networkInfo != null))
    {
      if (networkInfo.isConnected())
      {
          ConnectivityWatcher.connected = true;
          MapEvents.a(61);
      }
      else
      {
          ConnectivityWatcher.connected = false;
          MapEvents.a(62);
      }
    }
    else if (permission < 0)
    {
        ConnectivityWatcher.connected = true;
        MapEvents.a(61);
    }
    else
      try
      {
        // With the permission the active network is queried; an exception leaves connected
        // unchanged and posts nothing.
        ConnectivityManager connectivityManager = (ConnectivityManager)this.watcher.context.getSystemService("connectivity");
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // no active network means disconnected
        if (activeNetworkInfo != null && activeNetworkInfo.isConnected())
        {
            ConnectivityWatcher.connected = true;
            MapEvents.a(61);
        }
        else
        {
            ConnectivityWatcher.connected = false;
            MapEvents.a(62);
        }
      }
      catch (Exception ex)
      {
      }
  }
}
