package com.solviren.android.maps;

/**
 * A box given by two corners, as the zoom-to-fit of MapProjection takes it.
 */
public class CornerBox
{
  public GeoPoint corner1;
  public GeoPoint corner2;
}
