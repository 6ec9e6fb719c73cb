package com.solviren.android.maps;

/**
 * The map view's projection: pixels and points, the resolution per zoom level and zoom-to-fit.
 */
public interface MapProjection extends TileProjection
{
  int getResolution(int zoom);

  int getZoomToFit(CornerBox boundingBox, int paddingX, int paddingY);
}
