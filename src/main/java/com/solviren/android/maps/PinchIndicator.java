package com.solviren.android.maps;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Point;
import android.view.View;

class PinchIndicator
{
  static Paint paint = null;

  // Lazily creates the dashed grey stroke paint.
  private static Paint getPaint()
  {
    if (paint == null)
    {
      // Flag 1 is Paint.ANTI_ALIAS_FLAG.
      paint = new Paint(1);
      paint.setDither(true);
      paint.setStyle(Paint.Style.STROKE);
      paint.setColor(-7829368);
      paint.setStrokeWidth(1.0F);
      DashPathEffect dashPathEffect = new DashPathEffect(new float[] { 5.0F, 5.0F }, 1.0F);
      paint.setPathEffect(dashPathEffect);
    }
    return paint;
  }

  public static void draw(Canvas canvas, View view, Point point)
  {
    // Radius is a tenth of the shorter view side, and each line reaches 5 px past the circle; e.g.
    // 480x800 gives radius 48, length 106.
    int radius = Math.min(view.getWidth(), view.getHeight()) / 10;
    int length = 10 + radius * 2;
    int left = point.x - (length >> 1);
    int top = point.y - (length >> 1);
    canvas.drawCircle(point.x, point.y, radius, getPaint());
    // Uses field paint directly, so the getPaint() call on the line above must come first to create
    // it.
    canvas.drawLine(point.x, top, point.x, top + length, paint);
    canvas.drawLine(left, point.y, left + length, point.y, paint);
  }
}
