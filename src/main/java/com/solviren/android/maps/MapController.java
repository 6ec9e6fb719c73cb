package com.solviren.android.maps;

/**
 * Moves a MapView: a() puts it back on its start view (China at zoom level 4).
 */
public class MapController
{
  private final MapView mapView;

  MapController(MapView mapView)
  {
    this.mapView = mapView;
  }

  public void a()
  {
    mapView.a = new GeoPoint(35.0D, 105.0D);
    mapView.y = 4;
    mapView.postInvalidate();
  }
}
