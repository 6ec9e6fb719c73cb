package com.solviren.android.maps;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.ConcurrentLinkedQueue;

// Recycles queued bitmaps on the handler's looper thread.
class ao extends Handler
{
  final LruTileCache b;
  ConcurrentLinkedQueue<Bitmap> a = null;

  public ao(LruTileCache cache, int size, Looper looper)
  {
    super(looper);
    this.b = cache;
    this.a = new ConcurrentLinkedQueue<Bitmap>();
  }

  @Override
  public void handleMessage(Message message)
  {
    if (message.what == 0)
    {
      // One message drains the whole queue, so later messages may find it empty; bitmaps already
      // recycled are skipped.
      while (!this.a.isEmpty())
      {
        Bitmap bitmap = this.a.poll();
        if (bitmap != null && !bitmap.isRecycled())
          bitmap.recycle();
      }
    }
    super.handleMessage(message);
  }

  public void a(Bitmap bitmap)
  {
    if (bitmap != null)
    {
      this.a.add(bitmap);
      // Every add posts message 0 to this handler's looper, the main looper when created by
      // LruTileCache.
      sendEmptyMessage(0);
    }
  }
}
