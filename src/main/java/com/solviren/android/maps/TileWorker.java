package com.solviren.android.maps;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * A fetch thread of a TileLoader with its own queue of tiles. Each dispatch replaces the queue.
 */
abstract class TileWorker extends Thread
{
  final BlockableQueue<MapTile> requests = new BlockableQueue<MapTile> (new ConcurrentLinkedQueue<MapTile> ());

  volatile boolean stopped = false;


  TileWorker (TileLoader loader)
  {
    setDaemon (true);
  }


  public abstract void shutdown ();

  public abstract void notifyWork ();


  void beginDispatch ()
  {
    if (!stopped)
    {
      requests.clear ();
    }
  }


  void enqueue (MapTile tile)
  {
    if (!stopped)
    {
      requests.add (tile);
    }
  }
}
