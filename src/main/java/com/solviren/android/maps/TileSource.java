package com.solviren.android.maps;

/**
 * A tile source: zoom range, tile type, the tile under a screen point, tile size, format and
 * projection.
 */
interface TileSource
{
  int getMaxZoom();

  int getMinZoom();

  TileType getTileType();

  GridTile getTileAt(int screenX, int screenY, int zoomLvl, TileType tileType);

  int getTileSize();

  TileFormat getTileFormat();

  TileProjection getProjection();

  boolean supportsTileType(TileType tileType);

  void setTileType(TileType tileType);
}
