package com.solviren.android.maps;

/**
 * Tile image formats: PNG.
 */
enum TileFormat
{
  PNG
}
