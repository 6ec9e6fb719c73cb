package com.solviren.android.maps;

import android.graphics.Point;

/**
 * Callbacks that each receive the MapView; only onLongPress(MapView, Point) also gets a point.
 */
public abstract interface MapListener
{
  public abstract void onMoveStart(MapView mapView);

  public abstract void onLongPress(MapView mapView, Point point);

  public abstract void onMoveEnd(MapView mapView);

  public abstract void onMove(MapView mapView);

  public abstract void onTap(MapView mapView);

  public abstract void e(MapView mapView);

  public abstract void f(MapView mapView);

  public abstract void onLoaded(MapView mapView);
}
