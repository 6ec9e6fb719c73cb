package com.solviren.android.maps;

/**
 * Keeps fetched tile images; TileCache names its operations.
 */
interface TileCacher
{
}
