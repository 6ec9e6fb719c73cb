package com.solviren.android.maps;

/**
 * Tile types: a street map, b satellite, c hybrid (satellite with the street layer on top).
 */
enum TileType
{
  a, b, c
}
