package com.solviren.android.maps;

/**
 * An overlay that answers the map view's events.
 */
interface OverlayListener
{
}
