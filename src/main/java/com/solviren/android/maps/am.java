package com.solviren.android.maps;

import android.graphics.Bitmap;
import android.os.Looper;

import java.util.Collections;
import java.util.Map;

class am
  implements TileCache
{
  private static final String b = am.class.getSimpleName();
  private an c;
  ao a = null;
  private Map<String, Bitmap> d;
  private boolean e;

  public am(int size)
  {
    this.c = new an(this, size);
    // d wraps the same map, but the methods here lock on c itself.
    this.d = Collections.synchronizedMap(c);
    this.a = new ao(this, size, Looper.getMainLooper());
  }

  @Override
  public void put(ca tile)
  {
    if (tile.j())
    {
      String key = tile.i();
      // Unlocked check is only a fast path; the key is checked again under the lock before
      // inserting.
      if (!this.c.containsKey(key) && tile.k() != null)
      {
        synchronized (this.c)
        {
          // the capacity is doubled once, for the first tile of type cd.c
          if (tile.e() == cd.c && !this.e)
          {
            // Capacity is doubled at most once per instance; e is never reset, not even by
            // recycleAll().
            this.c.a = this.c.a * 2;
            this.e = true;
          }
          if (!this.c.containsKey(key))
            this.c.put(key, tile.k());
        }
      }
    }
  }

  @Override
  public void recycleAll()
  {
    synchronized (this.c)
    {
      // Recycles on the calling thread at once, unlike remove(), which queues the bitmap for the
      // main looper.
      for (Bitmap bitmap : this.c.values())
      {
        if (bitmap != null)
          bitmap.recycle();
      }
      this.c.clear();
    }
  }

  @Override
  public boolean contains(ca tile)
  {
    return this.c.containsKey(tile.i());
  }

  @Override
  public void release()
  {
    recycleAll();
  }

  @Override
  public void remove(ca tile)
  {
    synchronized (this.c)
    {
      Bitmap bitmap = this.c.remove(tile.i());
      // The removed bitmap may be null; ao.a ignores null.
      this.a.a(bitmap);
    }
  }

  @Override
  public ca attachCached(ca tile)
  {
    ca result;
    if (tile == null)
      result = null;
    else
    {
      String key = tile.i();
      if (key == null)
        result = null;
      else
      {
        synchronized (this.c)
        {
          Bitmap bitmap = this.c.get(key);
          if (bitmap == null)
            result = null;
          else
          {
            // The same tile is returned with the cached bitmap attached, or null on a miss.
            tile.a(bitmap);
            result = tile;
          }
        }
      }
    }
    return result;
  }
}
