package com.solviren.android.maps;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Conversions: degrees to and from micro-degrees, a scale factor to zoom levels, and drawables
 * looked up by name.
 */
public final class MapUtils
{
  static int toMicroDegrees(double degrees)
  {
    return (int) Math.round(degrees * 1E6);
  }

  static double toDegrees(int microDegrees)
  {
    return microDegrees / 1E6;
  }

  // zoom levels for a scale factor: 2 gives 1, 0.5 gives -1
  static double scaleToZoomLevels(float scale)
  {
    return Math.log(scale) / Math.log(2.0D);
  }

  public static Drawable getDrawable(Context context, String drawableName)
  {
    int id = context.getResources().getIdentifier(drawableName, "drawable", context.getPackageName());
    return id == 0 ? null : context.getResources().getDrawable(id);
  }
}
