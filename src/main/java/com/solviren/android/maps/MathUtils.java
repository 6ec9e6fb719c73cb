package com.solviren.android.maps;

import android.graphics.Rect;

final class MathUtils
{
  /**
   * The map area that a screen rectangle of the map view shows.
   */
  static BoundingBox getBoundingBox (Rect rect, MapView mapView)
  {
    ProjectionProvider projection = mapView.getProjection ();
    BoundingBox box = new BoundingBox ();
    box.upperLeft = projection.fromPixels (rect.left,rect.top);
    box.lowerRight = projection.fromPixels (rect.right,rect.bottom);
    return box;
  }
}
