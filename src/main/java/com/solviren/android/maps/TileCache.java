package com.solviren.android.maps;

/**
 * Tile image cache: put keeps, recycleAll recycles all, contains tells whether it holds, release
 * releases, remove drops, attachCached attaches the cached image (null on a miss).
 */
interface TileCache extends TileCacher
{
  void put(GridTile tile);

  void recycleAll();

  boolean contains(GridTile tile);

  void release();

  void remove(GridTile tile);

  GridTile attachCached(GridTile tile);
}
