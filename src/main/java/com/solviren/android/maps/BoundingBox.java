/*
 * Tells whether two boxes overlap by comparing the latitudes and longitudes of their corners.
 */
package com.solviren.android.maps;

/**
 * A box given by its upper-left (north-west) and lower-right (south-east) corners.
 */
public class BoundingBox
{
  public TileCoord upperLeft;
  public TileCoord lowerRight;


  public static boolean intersects (BoundingBox first, BoundingBox second)
  {
    // Comparisons are inclusive, so boxes that only share an edge, such as latitudes 10 to 20 and
    // 20 to 30, count as intersecting.
    return first.upperLeft.getLatitude () >= second.lowerRight.getLatitude ()
        && first.lowerRight.getLatitude () <= second.upperLeft.getLatitude ()
        && first.upperLeft.getLongitude () <= second.lowerRight.getLongitude ()
        && first.lowerRight.getLongitude () >= second.upperLeft.getLongitude ();
  }
}
