package com.solviren.android.maps;

/**
 * Whether the network is up, as ConnectivityWatcher last heard.
 */
final class ConnectivityMonitor
{
  static boolean isConnected ()
  {
    return ConnectivityWatcher.isConnected ();
  }
}
