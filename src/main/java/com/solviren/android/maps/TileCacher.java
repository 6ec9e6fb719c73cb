package com.solviren.android.maps;

/**
 * Keeps fetched tile images; q names its operations.
 */
interface TileCacher
{
}
