package com.solviren.android.maps;

/**
 * A map point (TileCoord) with its accessors in micro-degrees (getLatitudeE6, getLongitudeE6)
 * and degrees (getLatitudeDegrees, getLongitudeDegrees).
 */
public class GeoPoint extends TileCoord
{
  public GeoPoint(int latitudeE6, int longitudeE6)
  {
    super(latitudeE6, longitudeE6);
  }

  public GeoPoint(double latitude, double longitude)
  {
    super(MapUtils.toMicroDegrees(latitude), MapUtils.toMicroDegrees(longitude));
  }

  public int getLatitudeE6()
  {
    return getLatitude();
  }

  public double getLatitudeDegrees()
  {
    return MapUtils.toDegrees(getLatitude());
  }

  public int getLongitudeE6()
  {
    return getLongitude();
  }

  public double getLongitudeDegrees()
  {
    return MapUtils.toDegrees(getLongitude());
  }
}
