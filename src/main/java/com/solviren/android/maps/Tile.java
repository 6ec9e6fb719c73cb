package com.solviren.android.maps;

/**
 * A map tile, as an ItemCollection holds it.
 */
interface Tile
{
}
