package com.solviren.android.maps;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.ConcurrentLinkedQueue;

// Recycles queued bitmaps on the handler's looper thread.
class BitmapRecycler extends Handler
{
  final LruTileCache cache;
  ConcurrentLinkedQueue<Bitmap> queue = null;

  public BitmapRecycler(LruTileCache cache, int size, Looper looper)
  {
    super(looper);
    this.cache = cache;
    this.queue = new ConcurrentLinkedQueue<Bitmap>();
  }

  @Override
  public void handleMessage(Message message)
  {
    if (message.what == 0)
    {
      // One message drains the whole queue, so later messages may find it empty; bitmaps already
      // recycled are skipped.
      while (!this.queue.isEmpty())
      {
        Bitmap bitmap = this.queue.poll();
        if (bitmap != null && !bitmap.isRecycled())
          bitmap.recycle();
      }
    }
    super.handleMessage(message);
  }

  public void recycleLater(Bitmap bitmap)
  {
    if (bitmap != null)
    {
      this.queue.add(bitmap);
      // Every add posts message 0 to this handler's looper, the main looper when created by
      // LruTileCache.
      sendEmptyMessage(0);
    }
  }
}
