package com.solviren.android.maps;

/**
 * The map view's projection: pixels and points, the resolution per zoom level and zoom-to-fit.
 */
public interface bc extends TileProjection
{
  int a(int zoom);

  int a(b boundingBox, int paddingX, int paddingY);
}
