package com.solviren.android.maps;

/**
 * Told when an item of a d overlay is tapped, with the item's point.
 */
public interface au
{
  void a(GeoPoint point, MapView mapView);
}
