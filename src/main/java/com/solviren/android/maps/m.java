package com.solviren.android.maps;

/**
 * A map point (TileCoord) with its short accessors: a()/c() micro-degrees, b()/d() degrees.
 */
public class m extends TileCoord
{
  public m(int latitudeE6, int longitudeE6)
  {
    super(latitudeE6, longitudeE6);
  }

  public m(double latitude, double longitude)
  {
    super(MapUtils.toMicroDegrees(latitude), MapUtils.toMicroDegrees(longitude));
  }

  public int a()
  {
    return getLatitude();
  }

  public double b()
  {
    return MapUtils.toDegrees(getLatitude());
  }

  public int c()
  {
    return getLongitude();
  }

  public double d()
  {
    return MapUtils.toDegrees(getLongitude());
  }
}
