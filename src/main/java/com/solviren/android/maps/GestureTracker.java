package com.solviren.android.maps;

import android.view.MotionEvent;

/**
 * Reads trackball events: movement adds up along its main axis until a whole step makes a swipe;
 * releasing the ball's button is a tap.
 */
class GestureTracker
{
  private float travel;
  private float velocity;
  private boolean swipe;
  private boolean tap;


  void update (MotionEvent event)
  {
    swipe = false;
    tap = false;
    if (event.getAction () == MotionEvent.ACTION_MOVE)
    {
      float step = Math.abs (event.getX ()) > Math.abs (event.getY ()) ? event.getX () : event.getY ();
      travel += step;
      if (Math.abs (travel) >= 1f)
      {
        swipe = true;
        velocity = travel;
        travel = 0f;
      }
    }
    else if (event.getAction () == MotionEvent.ACTION_UP)
    {
      tap = true;
    }
  }


  boolean isSwipe ()
  {
    return swipe;
  }


  float getSwipeVelocity ()
  {
    return velocity;
  }


  boolean isTap ()
  {
    return tap;
  }
}
