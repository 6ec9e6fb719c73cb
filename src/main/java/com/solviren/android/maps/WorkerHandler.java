package com.solviren.android.maps;

import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

/**
 * Runs on the worker's own Looper: loads every queued tile over the worker's connection, drops the
 * queue on cancel and closes the idle connection on timeout.
 */
class WorkerHandler extends Handler
{
  private final HttpTileWorker worker;


  WorkerHandler (HttpTileWorker worker)
  {
    this.worker = worker;
  }


  @Override
  public void handleMessage (Message msg)
  {
    if (msg.what == worker.msgLoad)
    {
      load ();
    }
    else if (msg.what == worker.msgCancel)
    {
      worker.requests.clear ();
    }
    else if (msg.what == worker.msgTimeout)
    {
      worker.disconnect ();
    }
  }


  private void load ()
  {
    try
    {
      MapTile tile;
      while (!worker.stopped && (tile = worker.requests.poll ()) != null)
      {
        worker.parent.markBusy (tile);
        try
        {
          worker.sendRequest (tile);
          worker.flushOutput ();
          byte[] data = worker.readResponse (worker.responseParser);
          if (data != null)
          {
            tile.a (BitmapFactory.decodeByteArray (data,0,data.length));
          }
        }
        catch (Exception e)
        {
          // the next tile opens a new connection
          worker.disconnect ();
        }
        worker.parent.finishTile (tile);
      }
    }
    catch (BlockedQueueException e)
    {
      // shut down meanwhile
    }
  }
}
