package com.solviren.android.maps;

import android.graphics.Bitmap;

import java.util.LinkedHashMap;
import java.util.Map;

// Access-ordered map that hands evicted bitmaps to the owner's recycler.
class LruBitmapMap extends LinkedHashMap<String, Bitmap>
{
  private static final long serialVersionUID = 1L;
  final LruTileCache cache;
  protected int maxSize = 20;

  public LruBitmapMap(LruTileCache cache, int maxSize)
  {
    // Access order is true, so each get moves the entry to the end and the eldest is the least
    // recently used.
    super(maxSize, 0.6F, true);
    this.cache = cache;
    this.maxSize = maxSize;
  }

  @Override
  protected boolean removeEldestEntry(Map.Entry<String, Bitmap> eldest)
  {
    boolean remove;
    // Once size exceeds maxSize, the eldest is dropped and its bitmap queued for recycling instead
    // of being recycled here.
    if (size() > this.maxSize)
    {
      this.cache.recycler.recycleLater(eldest.getValue());
      remove = true;
    }
    else
      remove = false;
    return remove;
  }
}
