package com.solviren.android.maps;

/**
 * Whether the network is up, as aq last heard.
 */
final class ConnectivityMonitor
{
  static boolean isConnected ()
  {
    return aq.a ();
  }
}
