/*
 * Keeps a static list of handlers; a() sends each listed handler an empty message whose what is
 * the event code.
 */
package com.solviren.android.maps;

import android.os.Handler;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Posts map-wide events (61 network up, 62 network down) to every registered handler.
 */
class MapEventDispatcher
{
  private static final CopyOnWriteArrayList<Handler> listeners = new CopyOnWriteArrayList<Handler> ();


  static void addListener (Handler listener)
  {
    // addIfAbsent lists a handler only once, so it gets one message per event.
    listeners.addIfAbsent (listener);
  }


  static void removeListener (Handler listener)
  {
    listeners.remove (listener);
  }


  static void a (int event)
  {
    for (Handler listener : listeners)
    {
      listener.sendEmptyMessage (event);
    }
  }
}
