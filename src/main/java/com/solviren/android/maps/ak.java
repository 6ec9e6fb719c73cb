package com.solviren.android.maps;

import android.graphics.Point;

/**
 * Callbacks that each receive the MapView; only a(MapView, Point) also gets a point.
 */
public abstract interface ak
{
  public abstract void a(MapView mapView);

  public abstract void a(MapView mapView, Point point);

  public abstract void b(MapView mapView);

  public abstract void c(MapView mapView);

  public abstract void d(MapView mapView);

  public abstract void e(MapView mapView);

  public abstract void f(MapView mapView);

  public abstract void g(MapView mapView);
}
