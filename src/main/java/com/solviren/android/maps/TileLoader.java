/*
 * Collects tile requests in an ordered pending map keyed by tile key, then dispatchPending hands
 * them round-robin to a fixed number of HttpTileWorker threads. busyKeys holds the keys of tiles
 * in flight through markBusy and markDone. finishTile clears a tile's key and passes visible tiles
 * to the MapView. When too many in-flight keys no longer match pending work, every worker is shut
 * down and replaced before the next round of dispatch. shutdown stops the workers, unregisters the
 * listener and drops the MapView, so finishTile stops notifying it.
 */
package com.solviren.android.maps;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

class TileLoader implements TileFetcher
{
  private static final String TAG = TileLoader.class.getSimpleName ();

  TileCacher tileCacher;

  private Map<String,MapTile> pending;

  /**
   * Wrapped in a synchronized set, so each single call here (size, contains, add, remove, clear)
   * is atomic.
   */
  Set<String> busyKeys = Collections.synchronizedSet (new HashSet<String> ());

  /**
   * Number of workers kept alive and the modulus for round-robin dispatch.
   */
  private int threadCount = 2;

  volatile PooledHttpClient executor = null;

  private ArrayList<TileWorker> workers = null;

  MapView mapView;

  boolean enabled = true;

  private TileLoaderListener listener = new TileLoaderListener (this);


  public TileLoader (MapView mapView, TileCacher tileCacher)
  {
    this.mapView = mapView;
    this.tileCacher = tileCacher;

    pending = new LinkedHashMap<String,MapTile> (30);
    workers = new ArrayList<TileWorker> ();

    enabled = ConnectivityMonitor.isConnected ();

    MapEventDispatcher.addListener (listener);

    // Two workers start at construction, so the first dispatch usually finds live threads.
    for (int i = 0 ; i < threadCount ; i++)
    {
      HttpTileWorker worker = new HttpTileWorker (this);
      workers.add (worker);
      worker.start ();
    }
  }


  final PooledHttpClient getExecutor ()
  {
    if (executor == null)
    {
      // Double-checked creation: the volatile field lets the unsynchronized first test see a fully
      // built client, and the lock makes sure only one is made.
      synchronized (this)
      {
        if (executor == null)
        {
          executor = new PooledHttpClient (threadCount,threadCount,3000,5000);
        }
      }
    }

    return executor;
  }


  // stop workers, null out values, unregister the listener
  @Override
  public void shutdown ()
  {
    pending.clear ();

    busyKeys.clear ();

    for (TileWorker worker : workers)
    {
      worker.shutdown ();
    }

    workers.clear ();

    MapEventDispatcher.removeListener (listener);

    tileCacher = null;

    if (executor != null)
    {
      executor.shutdown ();
    }

    mapView = null;
  }


  @Override
  public void clearPending ()
  {
    pending.clear ();
  }


  @Override
  public void request (MapTile tile)
  {
    // A repeated key replaces the stored tile but keeps its first place in dispatch order, since
    // LinkedHashMap keeps insertion order when an existing key is put again.
    String key = tile.getKey ();

    if (tileCacher == null)
    {
    }

    // Store tile request
    pending.put (key,tile);
  }


  @Override
  public void dispatchPending ()
  {
    // Taken before the loop so the stale test compares one snapshot of the busy set.
    int busySize = busyKeys.size ();
    int pendingSize = pending.size ();

    if (pendingSize != 0)
    {
      // Count the pending tiles that are already being processed
      int pendingBusy = 0;

      Set<Map.Entry<String,MapTile>> entrySet = pending.entrySet ();
      for (Map.Entry<String,MapTile> entry : entrySet)
      {
        MapTile tile = entry.getValue ();
        if (busyKeys.contains (tile.getKey ()))
        {
          pendingBusy++;
        }
      }

      // Too much stale work: restart the workers
      if (((pendingSize - pendingBusy) + (busySize - pendingBusy)) > (int)(pendingSize * 1.25))
      {
        // Shutdown each worker and remove from list
        Iterator<TileWorker> iterator = workers.iterator ();
        while (iterator.hasNext ())
        {
          TileWorker worker = iterator.next ();
          if (worker.isAlive ())
          {
            worker.shutdown ();
          }

          iterator.remove ();
        }

        // all running tiles are "done"
        busyKeys.clear ();
      }

      // Each live worker lowers this count; dead ones are removed, and the remainder are started,
      // so the list ends at threadCount.
      int needWorkers = threadCount;

      // cull dead workers
      Iterator<TileWorker> iterator = workers.iterator ();
      while (iterator.hasNext ())
      {
        TileWorker worker = iterator.next ();
        if (worker.isAlive ())
        {
          needWorkers--;
        }
        else
        {
          iterator.remove ();
        }

        worker.beginDispatch ();
      }

      if (needWorkers > 0)
      {
        for (int i = 0 ; i < needWorkers ; i++)
        {
          HttpTileWorker worker = new HttpTileWorker (this);
          workers.add (worker);
          worker.start ();
        }
      }

      // Send out requests, round robin over the workers
      Iterator<Map.Entry<String,MapTile>> requestIterator = pending.entrySet ().iterator ();

      // Tiles alternate across workers by i % threadCount and leave pending as they are queued, so
      // pending is empty afterwards.
      for (int i = 0 ; requestIterator.hasNext () ; i++)
      {
        Map.Entry<String,MapTile> entry = requestIterator.next ();
        MapTile tile = entry.getValue ();
        TileWorker worker = workers.get (i % threadCount);
        worker.enqueue (tile);
        requestIterator.remove ();
      }

      // Notify workers
      for (TileWorker worker : workers)
      {
        // Wakes each worker's handler only after all tiles have been queued.
        worker.notifyWork ();
      }
    }
  }


  final void markBusy (MapTile tile)
  {
    busyKeys.add (tile.getKey ());
  }


  final void markDone (MapTile tile)
  {
    busyKeys.remove (tile.getKey ());
  }


  @Override
  public void cancelAll ()
  {
    clearPending ();
  }


  /**
   * Called following processing of a tile.
   */
  public void finishTile (MapTile tile)
  {
    markDone (tile);

    // mapView is null after shutdown, and tiles no longer visible are not passed on, though their
    // keys are still cleared.
    if (tile.isVisible () && mapView != null)
    {
      mapView.onTileLoaded (tile);
    }
  }
}
