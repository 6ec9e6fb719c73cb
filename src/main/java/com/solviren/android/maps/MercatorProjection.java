/*
 * Converts between GeoPoint microdegree coordinates and pixels with the spherical Mercator
 * formulas, on a square world of 256 << zoom pixels at the MapView's current zoom level. Screen
 * positions are measured from the map center. updateCenter() caches the center's world pixel and
 * runs before a(), b() and screenToWorldPixels() read centerPixelX and centerPixelY.
 * toWorldPixels() and worldPixelsToPoint() are the forward and inverse projections, and
 * getZoomToFit() builds on b().
 */
package com.solviren.android.maps;

import android.graphics.Point;

public class MercatorProjection extends Object
  implements MapProjection
{
  // resolution per zoom level
  private static final int[] RESOLUTIONS;
  private static final String TAG = MercatorProjection.class.getSimpleName();
  private int centerLatitudeE6;
  private int centerLongitudeE6;
  private int cachedZoom;
  private MapView mapView;
  private int centerPixelX;
  private int centerPixelY;
  private final int tileSize = 256;

  static
  {
    // Entries 0 and 1 stay 0; each level roughly halves the one before, and
    // getResolution(zoom) outside 0..18 throws ArrayIndexOutOfBoundsException.
    int[] values = new int[19];
    values[2] = 110936008;
    values[3] = 55468004;
    values[4] = 27734002;
    values[5] = 13867001;
    values[6] = 6933500;
    values[7] = 3466750;
    values[8] = 1733375;
    values[9] = 866687;
    values[10] = 433343;
    values[11] = 216671;
    values[12] = 108335;
    values[13] = 54167;
    values[14] = 27083;
    values[15] = 13541;
    values[16] = 6770;
    values[17] = 3385;
    values[18] = 1692;
    RESOLUTIONS = values;
  }

  public MercatorProjection(MapView mapView)
  {
    this.mapView = mapView;
  }

  /**
   * Inverse of the y formula in toWorldPixels: a pixelY of half the world height gives d1 = 0,
   * atan(1) = π/4, d2 = 90 and latitude 0, while pixelY 0 gives about 85.05 degrees.
   */
  private double pixelYToLatitude(double pixelY, int zoom)
  {
    double d1 = 3.141592653589793D * (0.5D - pixelY / (256 << zoom)) * 2.0D;
    double d2 = 360.0D * Math.atan(Math.exp(-d1)) / 3.141592653589793D;
    return 90.0D - d2;
  }

  /**
   * Linear in x: pixel 0 is -180 degrees, half the world width is 0, and the full width is +180.
   */
  private double pixelXToLongitude(double pixelX, int zoom)
  {
    double lon = 360.0D * (pixelX / (256 << zoom) - 0.5D);
    return lon;
  }

  // Recomputes the cached world pixel of the map center when zoom or center changed.
  private void updateCenter()
  {
      // centerPixelX and centerPixelY are cached per cachedZoom and center centerLatitudeE6,
      // centerLongitudeE6 and recomputed only when one changes; with a null center the old values
      // stay.
      boolean changed = this.mapView.getZoomLevel() != this.cachedZoom;
      GeoPoint center = this.mapView.a;
      if (center != null)
      {
          if (center.getLatitudeE6() != this.centerLatitudeE6)
              changed = true;
          if (center.getLongitudeE6() != this.centerLongitudeE6)
              changed = true;
          if (changed)
          {
              synchronized (this)
              {
                  this.cachedZoom = this.mapView.getZoomLevel();
                  this.centerLatitudeE6 = center.getLatitudeE6();
                  this.centerLongitudeE6 = center.getLongitudeE6();
                  Point point = toWorldPixels(center, new Point());
                  this.centerPixelX = point.x;
                  this.centerPixelY = point.y;
              }
          }
      }
  }

  @Override
  public int getResolution(int zoom)
  {
    return RESOLUTIONS[zoom];
  }

  private GeoPoint worldPixelsToPoint(int screenX, int screenY)
  {
    int zoom = this.mapView.getZoomLevel();
    int worldSize = 256 << zoom;
    // Adding worldSize before the modulo wraps negative x back into 0..worldSize-1 for x down to
    // -worldSize; a worldSize of 0 yields x 0 instead of a modulo by zero.
    int x = worldSize == 0 ? 0 : (worldSize + screenX) % worldSize;

    double lat = pixelYToLatitude((double) screenY, zoom);
    // clamp to the Mercator latitude limits
    if (lat > 85.05112877980659D)
      lat = 85.05112877980659D;
    else if (lat < -85.05112877980659D)
      lat = -85.05112877980659D;
    int lonE6 = MapUtils.toMicroDegrees(pixelXToLongitude((double) x, zoom));
    int latE6 = MapUtils.toMicroDegrees(lat);
    GeoPoint result = new GeoPoint(latE6, lonE6);
    return result;
  }

  @Override
  public GeoPoint a(int x, int y)
  {
    updateCenter();
    // The screen offset from the view center is added to the center's world pixel; on a 480 px
    // wide map, x = 240 gives worldX = centerPixelX.
    int worldX = this.centerPixelX - (this.mapView.getMapWidth() >> 1) + x;
    int worldY = this.centerPixelY - (this.mapView.getMapHeight() >> 1) + y;
    return worldPixelsToPoint(worldX, worldY);
  }

  // World pixel coordinates of the position at the current zoom level.
  Point toWorldPixels(GeoPoint position, Point pointOrNull)
  {
    if (pointOrNull == null)
        pointOrNull = new Point();
    int zoom = this.mapView.getZoomLevel();
    double lon = MapUtils.toDegrees(position.getLongitudeE6());
    // At zoom 0, longitude 0 gives x = 180 / 360 * 256 = 128.
    pointOrNull.x = ((int)((180.0D + lon) / 360.0D * (256 << zoom)));
    double radians = Math.toRadians(MapUtils.toDegrees(position.getLatitudeE6()));
    double sin = Math.sin(radians);
    double ratio = (1.0D + sin) / (1.0D - sin);
    // 12.566... is 4π; latitude 0 gives ratio 1, log 0 and factor 0.5, so y is half the world
    // height.
    double factor = 0.5D - Math.log(ratio) / 12.566370614359172D;
    pointOrNull.y = ((int)((256 << zoom) * factor));
    return pointOrNull;
  }

  @Override
  public Point b(GeoPoint position, Point pointOrNull)
  {
    if (pointOrNull == null)
        pointOrNull = new Point();
    updateCenter();
    toWorldPixels(position, pointOrNull);
    int worldSize = 256 << this.mapView.getZoomLevel();
    // At zoom 1 (worldSize 512), dx = 400 is more than 256, so it becomes 400 - 512 = -112 before
    // the half map width is added.
    int dx = pointOrNull.x - this.centerPixelX;
    int dy = pointOrNull.y - this.centerPixelY;
    // wrap horizontally to the nearer copy of the world
    pointOrNull.x = (Math.abs(dx) > worldSize / 2 ? (dx < 0 ? 1 : -1) * worldSize + dx : dx) + this.mapView.getMapWidth() / 2;
    pointOrNull.y = this.mapView.getMapHeight() / 2 + dy;
    return pointOrNull;
  }

  protected Point screenToWorldPixels(int screenX, int screenY, Point point)
  {
    updateCenter();
    int worldWidth = 256 << this.mapView.getZoomLevel();
    int worldHeight = 256 << this.mapView.getZoomLevel();
    int x;
    try
    {
        // x wraps around the world as in worldPixelsToPoint; an exception here, such as a modulo
        // by a zero width, sets x to 0 and prints the stack trace.
        x = (this.centerPixelX + worldWidth + (screenX - (this.mapView.getMapWidth() >> 1))) % worldWidth;
    }
    catch (Exception ex)
    {
        x = 0;
        ex.printStackTrace();
    }
    int y = this.centerPixelY + (screenY - (this.mapView.getMapHeight() >> 1));
    // y does not wrap: rows above or below the world return null, and both bounds 0 and
    // worldHeight are accepted.
    if ((y >= 0) && (y <= worldHeight))
    {
      if (point == null)
        point = new Point();
      point.set(x, y);
    }
    else
      point = null;
    return point;
  }

  @Override
  public int getZoomToFit(CornerBox boundingBox, int paddingX, int paddingY)
  {
    int zoom = this.mapView.getZoomLevel();
      try
      {
          Point point1 = b(boundingBox.corner1, (Point) null);
          Point point2 = b(boundingBox.corner2, (Point) null);
          double width = Math.abs(point1.x - point2.x);
          double height = Math.abs(point1.y - point2.y);
          double availableWidth = this.mapView.getMapWidth() - paddingX;
          double availableHeight = this.mapView.getMapHeight() - paddingY;
          // The larger of the two ratios decides, and ceil(log2(scale)) is the number of levels to
          // zoom out. A box 1000 px wide in 480 px gives a scale of about 2.08 and step 2, while a
          // scale of 0.3 gives step -1, one level in.
          double scale = Math.max(width / availableWidth, height / availableHeight);
          double levels = Math.log(scale) / Math.log(2.0D);
          int step = (int)((scale > 1.0D) ? Math.ceil(levels) : Math.ceil(levels));
          zoom = this.mapView.getZoomLevel() - step;
      }
      catch (Exception ex)
      {
      }
    // If anything in the calculation throws, the current zoom level is returned unchanged.
    return zoom;
  }
}
