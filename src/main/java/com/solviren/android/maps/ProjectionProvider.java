package com.solviren.android.maps;

import android.graphics.Point;

/**
 * Converts between screen pixels of the map view and map points.
 */
public interface ProjectionProvider
{
  GeoPoint a(int x, int y);

  Point b(GeoPoint position, Point pointOrNull);

  default TileCoord fromPixels (int x, int y)
  {
    return a (x,y);
  }

  default Point toPixels (TileCoord coord, Point pointOrNull)
  {
    return b (coord instanceof GeoPoint ? (GeoPoint) coord : new GeoPoint (coord.getLatitude (),coord.getLongitude ()),pointOrNull);
  }
}
