package com.solviren.android.maps;

import android.graphics.Bitmap;
import android.os.Looper;

import java.util.Collections;
import java.util.Map;

class LruTileCache
  implements TileCache
{
  private static final String TAG = LruTileCache.class.getSimpleName();
  private LruBitmapMap bitmaps;
  BitmapRecycler recycler = null;
  private Map<String, Bitmap> synchronizedBitmaps;
  private boolean capacityDoubled;

  public LruTileCache(int size)
  {
    this.bitmaps = new LruBitmapMap(this, size);
    // synchronizedBitmaps wraps the same map, but the methods here lock on bitmaps itself.
    this.synchronizedBitmaps = Collections.synchronizedMap(bitmaps);
    this.recycler = new BitmapRecycler(this, size, Looper.getMainLooper());
  }

  @Override
  public void put(GridTile tile)
  {
    if (tile.hasBitmap())
    {
      String key = tile.makeKey();
      // Unlocked check is only a fast path; the key is checked again under the lock before
      // inserting.
      if (!this.bitmaps.containsKey(key) && tile.getBitmap() != null)
      {
        synchronized (this.bitmaps)
        {
          // the capacity is doubled once, for the first tile of type TileType.c
          if (tile.getType() == TileType.c && !this.capacityDoubled)
          {
            // Capacity is doubled at most once per instance; capacityDoubled is never reset, not
            // even by recycleAll().
            this.bitmaps.maxSize = this.bitmaps.maxSize * 2;
            this.capacityDoubled = true;
          }
          if (!this.bitmaps.containsKey(key))
            this.bitmaps.put(key, tile.getBitmap());
        }
      }
    }
  }

  @Override
  public void recycleAll()
  {
    synchronized (this.bitmaps)
    {
      // Recycles on the calling thread at once, unlike remove(), which queues the bitmap for the
      // main looper.
      for (Bitmap bitmap : this.bitmaps.values())
      {
        if (bitmap != null)
          bitmap.recycle();
      }
      this.bitmaps.clear();
    }
  }

  @Override
  public boolean contains(GridTile tile)
  {
    return this.bitmaps.containsKey(tile.makeKey());
  }

  @Override
  public void release()
  {
    recycleAll();
  }

  @Override
  public void remove(GridTile tile)
  {
    synchronized (this.bitmaps)
    {
      Bitmap bitmap = this.bitmaps.remove(tile.makeKey());
      // The removed bitmap may be null; BitmapRecycler.recycleLater ignores null.
      this.recycler.recycleLater(bitmap);
    }
  }

  @Override
  public GridTile attachCached(GridTile tile)
  {
    GridTile result;
    if (tile == null)
      result = null;
    else
    {
      String key = tile.makeKey();
      if (key == null)
        result = null;
      else
      {
        synchronized (this.bitmaps)
        {
          Bitmap bitmap = this.bitmaps.get(key);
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
