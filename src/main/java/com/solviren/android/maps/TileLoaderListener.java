package com.solviren.android.maps;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Turns the loader on and off as the network comes and goes.
 */
class TileLoaderListener extends Handler
{
  private final TileLoader loader;


  TileLoaderListener (TileLoader loader)
  {
    super (Looper.getMainLooper ());
    this.loader = loader;
  }


  @Override
  public void handleMessage (Message msg)
  {
    if (msg.what == 61)
    {
      loader.enabled = true;
    }
    else if (msg.what == 62)
    {
      loader.enabled = false;
    }
  }
}
