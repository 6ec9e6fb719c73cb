package com.solviren.android.maps;

/**
 * An OverlayItem at a map point.
 */
public class MarkerItem extends OverlayItem
{
  public MarkerItem(GeoPoint point, String title, String snippet)
  {
    super(point, title, snippet);
  }
}
