package com.solviren.android.maps;

/**
 * MapEventDispatcher under its short name: g.a(event) posts an event.
 */
final class g extends MapEventDispatcher
{
}
