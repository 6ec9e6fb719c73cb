package com.solviren.android.maps;

import android.graphics.Point;
import android.graphics.Rect;

class TileServer
  implements TileSource
{
  private TileType tileType = TileType.a;
  MapView mapView;
  MercatorProjection projection;
  Point worldPoint = new Point();

  public TileServer(MapView mapView)
  {
    this.projection = new MercatorProjection(mapView);
    this.mapView = mapView;
  }

  protected String getTileUrl(GridTile tile)
  {
    // Base URL, then the tile's zoom, x and y (getZoom, getX, getY) separated by slashes, with a
    // .png suffix.
    String url = getBaseUrl(tile.getType()) + tile.getZoom() + "/" + tile.getX() + "/" + tile.getY() + ".png";
    return url;
  }

  protected String getBaseUrl(TileType tileType)
  {
    // Same host for every tile type: the server named by the setting app.server.
    return System.getProperty("app.server", "http://127.0.0.1:8421") + "/map/tile/";
  }

  @Override
  public int getMaxZoom()
  {
    return 18;
  }

  @Override
  public int getMinZoom()
  {
    return 1;
  }

  @Override
  public TileType getTileType()
  {
    return this.tileType;
  }

  protected String getSourceName()
  {
    return "osm";
  }

  @Override
  public GridTile getTileAt(int screenX, int screenY, int zoomLvl, TileType tileType)
  {
    GridTile tile;
    // Field worldPoint is reused as the output point and overwritten on each call; null when the
    // screen row falls outside the world.
    Point point = this.projection.screenToWorldPixels(screenX, screenY, this.worldPoint);

    if (point != null)
    {
        // 256 px tiles; e.g. world point (700, 300) gives tile (2, 1) with origin (512, 256).
        int tileX = point.x / 256;
        int tileY = point.y / 256;
        int pixelX = tileX * 256;
        int pixelY = tileY * 256;
        // Screen position of the tile's top-left; e.g. screenX 100, point.x 700, pixelX 512 gives
        // left -88.
        int left = pixelX - point.x + screenX;
        int top = pixelY - point.y + screenY;
        Rect rect = new Rect(left, top, left + 256, top + 256);
        tile = new GridTile(tileX, tileY, pixelX, pixelY, zoomLvl, getSourceName(), tileType);
        String url = getTileUrl(tile);
        tile.setUrl(url);
        tile.setRect(rect);
    }
    else
        tile = null;

    return tile;
  }

  @Override
  public int getTileSize()
  {
    return 256;
  }

  @Override
  public TileFormat getTileFormat()
  {
    return TileFormat.PNG;
  }

  @Override
  public TileProjection getProjection()
  {
    return this.projection;
  }

  @Override
  public boolean supportsTileType(TileType tileType)
  {
    // Only tile type TileType.a is reported as supported.
    return tileType == TileType.a;
  }

  @Override
  public void setTileType(TileType tileType)
  {
    this.tileType = tileType;
  }
}
