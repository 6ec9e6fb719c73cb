/*
 * Registers a receiver for connectivity-change broadcasts on the given context and exposes a
 * process-wide connected flag through isConnected. register and unregister pair up through the
 * registered flag, so repeated calls do nothing. MapView unregisters on pause and destroy and
 * registers on resume.
 */
package com.solviren.android.maps;

import android.content.Context;
import android.content.IntentFilter;

final class ConnectivityWatcher
{
  private static final String TAG = ConnectivityWatcher.class.getSimpleName();
  /**
   * Shared by all instances and starts as true.
   */
  static boolean connected = true;
  Context context;
  private boolean registered;
  private ConnectivityReceiver receiver;

  ConnectivityWatcher(Context context)
  {
    this.context = context;
    this.receiver = new ConnectivityReceiver(this);
  }

  public static boolean isConnected()
  {
    return connected;
  }

  public void register()
  {
    // registered stops a second registration and is set only if registerReceiver succeeds.
    if (!this.registered)
    {
      try
      {
        IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        this.context.registerReceiver(this.receiver, filter);
        this.registered = true;
      }
      catch (Exception ex)
      {
      }
    }
  }

  public void unregister()
  {
    if (this.registered)
    {
      try
      {
        this.context.unregisterReceiver(this.receiver);
      }
      catch (Exception ex)
      {
      }
      // Cleared even when unregisterReceiver throws, so the next register tries again.
      this.registered = false;
    }
  }
}
