package com.solviren.android.maps;

/**
 * An OverlayItem at a map point.
 */
public class ba extends OverlayItem
{
  public ba(GeoPoint point, String title, String snippet)
  {
    super(point, title, snippet);
  }
}
