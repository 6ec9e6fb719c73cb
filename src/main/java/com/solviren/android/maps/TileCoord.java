package com.solviren.android.maps;

/**
 * A point on the map in micro-degrees (degrees x 1E6). GeoPoint is the same point with degree
 * accessors.
 */
public class TileCoord
{
  private final int latitudeE6;
  private final int longitudeE6;


  public TileCoord (int latitudeE6, int longitudeE6)
  {
    this.latitudeE6 = latitudeE6;
    this.longitudeE6 = longitudeE6;
  }


  public int getLatitude ()
  {
    return latitudeE6;
  }


  public int getLongitude ()
  {
    return longitudeE6;
  }
}
