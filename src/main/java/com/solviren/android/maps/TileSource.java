package com.solviren.android.maps;

/**
 * A tile source: zoom range, tile type, the tile under a screen point, tile size, format and
 * projection.
 */
interface TileSource
{
  int getMaxZoom();

  int getMinZoom();

  cd getTileType();

  GridTile getTileAt(int screenX, int screenY, int zoomLvl, cd tileType);

  int getTileSize();

  TileFormat getTileFormat();

  TileProjection getProjection();

  boolean supportsTileType(cd tileType);

  void setTileType(cd tileType);
}
