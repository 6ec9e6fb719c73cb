package com.solviren.android.maps;

import android.graphics.Bitmap;

import java.util.LinkedHashMap;
import java.util.Map;

// Access-ordered map that hands evicted bitmaps to the owner's recycler.
class an extends LinkedHashMap<String, Bitmap>
{
  private static final long serialVersionUID = 1L;
  final LruTileCache b;
  protected int a = 20;

  public an(LruTileCache cache, int maxSize)
  {
    // Access order is true, so each get moves the entry to the end and the eldest is the least
    // recently used.
    super(maxSize, 0.6F, true);
    this.b = cache;
    this.a = maxSize;
  }

  @Override
  protected boolean removeEldestEntry(Map.Entry<String, Bitmap> eldest)
  {
    boolean remove;
    // Once size exceeds a, the eldest is dropped and its bitmap queued for recycling instead of
    // being recycled here.
    if (size() > this.a)
    {
      this.b.recycler.a(eldest.getValue());
      remove = true;
    }
    else
      remove = false;
    return remove;
  }
}
