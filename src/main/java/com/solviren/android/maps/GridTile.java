package com.solviren.android.maps;

import android.graphics.Bitmap;
import android.graphics.Rect;

/**
 * One 256 px tile: its grid position (x, y) at a zoom level, its world pixel origin, its URL, its
 * place on the screen and, once fetched or found in the cache, its image.
 */
class GridTile implements MapTile
{
  private final int x;
  private final int y;
  final int pixelX;
  final int pixelY;
  private final int zoom;
  private final String name;
  private final TileType type;
  private String url;
  Rect rect;
  private volatile Bitmap bitmap;
  volatile boolean visible = true;

  GridTile(int x, int y, int pixelX, int pixelY, int zoom, String name, TileType type)
  {
    this.x = x;
    this.y = y;
    this.pixelX = pixelX;
    this.pixelY = pixelY;
    this.zoom = zoom;
    this.name = name;
    this.type = type;
  }

  int getZoom()
  {
    return zoom;
  }

  int getX()
  {
    return x;
  }

  int getY()
  {
    return y;
  }

  TileType getType()
  {
    return type;
  }

  String makeKey()
  {
    return name + "/" + type + "/" + zoom + "/" + x + "/" + y;
  }

  // true once the tile holds a usable image
  boolean hasBitmap()
  {
    return bitmap != null && !bitmap.isRecycled();
  }

  Bitmap getBitmap()
  {
    return bitmap;
  }

  void setUrl(String url)
  {
    this.url = url;
  }

  void setRect(Rect rect)
  {
    this.rect = rect;
  }

  @Override
  public void a(Bitmap bitmap)
  {
    this.bitmap = bitmap;
  }

  @Override
  public String getUrl()
  {
    return url;
  }

  @Override
  public String getKey()
  {
    return makeKey();
  }

  @Override
  public boolean isVisible()
  {
    return visible;
  }
}
