package com.solviren.android.maps;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.MotionEvent;

/**
 * Base of everything a MapView draws over its tiles (MapView.getOverlays()). The map view draws
 * each overlay and offers it the taps, touches, keys and trackball events first; each returns
 * true when it used the event. c() clears the overlay.
 */
public abstract class Overlay
{
  /**
   * Marker placement around its point. Flags: 1 centred horizontally, 2 left edge on the point,
   * 4 right edge on the point; 16 centred vertically, 32 bottom on the point, 64 top on the point.
   */
  public static Drawable applyFlags(Drawable marker, int flags)
  {
    int width = marker.getIntrinsicWidth();
    int height = marker.getIntrinsicHeight();
    int left = (flags & 2) != 0 ? 0 : (flags & 4) != 0 ? -width : -width / 2;
    int top = (flags & 64) != 0 ? 0 : (flags & 32) != 0 ? -height : -height / 2;
    marker.setBounds(left, top, left + width, top + height);
    return marker;
  }

  protected void drawDrawable(Canvas canvas, Drawable drawable, int x, int y, boolean shadow)
  {
    if (!shadow)
    {
      canvas.save();
      canvas.translate(x, y);
      drawable.draw(canvas);
      canvas.restore();
    }
  }

  public void draw(Canvas canvas, MapView mapView, boolean shadow)
  {
  }

  public boolean onKeyUp(int keyCode, KeyEvent event, MapView mapView)
  {
    return false;
  }

  public boolean onSnapToItem(int x, int y, Point snapPoint, MapView mapView)
  {
    return false;
  }

  public boolean onTap(TileCoord point, MapView mapView)
  {
    return false;
  }

  public boolean onTouchEvent(MotionEvent event, MapView mapView)
  {
    return false;
  }

  public boolean onTrackballEvent(MotionEvent event, MapView mapView)
  {
    return false;
  }

  public void clear()
  {
  }

  public void c()
  {
    clear();
  }
}
