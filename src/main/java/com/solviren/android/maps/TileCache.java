package com.solviren.android.maps;

/**
 * Tile image cache: put keeps, recycleAll recycles all, contains tells whether it holds, release
 * releases, remove drops, attachCached attaches the cached image (null on a miss).
 */
interface TileCache extends TileCacher
{
  void put(ca tile);

  void recycleAll();

  boolean contains(ca tile);

  void release();

  void remove(ca tile);

  ca attachCached(ca tile);
}
