package com.solviren.android.maps;

import android.graphics.Bitmap;

/**
 * A tile as the fetcher sees it: where to get it, its key, whether it is still shown, and where
 * its image goes.
 */
interface MapTile extends Tile
{
  String getUrl ();

  String getKey ();

  boolean isVisible ();

  void a (Bitmap bitmap);
}
