package com.solviren.android.maps;

/**
 * MapEventDispatcher under a short name: MapEvents.a(event) posts an event.
 */
final class MapEvents extends MapEventDispatcher
{
}
