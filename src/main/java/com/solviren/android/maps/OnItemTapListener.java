package com.solviren.android.maps;

/**
 * Told when an item of a MarkerOverlay is tapped, with the item's point.
 */
public interface OnItemTapListener
{
  void onItemTap(GeoPoint point, MapView mapView);
}
