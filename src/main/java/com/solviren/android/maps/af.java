package com.solviren.android.maps;

/**
 * Tile image formats: a is PNG.
 */
enum af
{
  a
}
