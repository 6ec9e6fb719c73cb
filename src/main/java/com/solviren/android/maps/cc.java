package com.solviren.android.maps;

/**
 * A tile source: zoom range, tile type, the tile under a screen point, tile size, format and
 * projection.
 */
interface cc
{
  int f();

  int g();

  cd h();

  ca a(int screenX, int screenY, int zoomLvl, cd tileType);

  int d();

  TileFormat c();

  TileProjection e();

  boolean b(cd tileType);

  void c(cd tileType);
}
