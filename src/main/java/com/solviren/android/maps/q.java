package com.solviren.android.maps;

/**
 * Tile image cache: a(ca) keep, a() recycle all, d(ca) holds, b() release, c(ca) drop, b(ca) attach
 * the cached image (null on a miss).
 */
interface q extends TileCacher
{
  void a(ca tile);

  void a();

  boolean d(ca tile);

  void b();

  void c(ca tile);

  ca b(ca tile);
}
