package com.solviren.android.maps;

import android.graphics.drawable.Drawable;

/**
 * One marked point of an ItemOverlay. Its state flags are 1 pressed, 2 touched, 4 focused.
 */
public class OverlayItem
{
  private final TileCoord coord;
  public final String title;
  public final String snippet;
  private int flags;


  public OverlayItem (TileCoord coord, String title, String snippet)
  {
    this.coord = coord;
    this.title = title;
    this.snippet = snippet;
  }


  public TileCoord getCoord ()
  {
    return coord;
  }


  /**
   * The item's own marker for the given state; none, so the overlay's default marker is used.
   */
  public Drawable getDrawable (int state)
  {
    return null;
  }


  public int getFlags ()
  {
    return flags;
  }


  public void setFlags (int flags)
  {
    this.flags = flags;
  }


  /**
   * Placement flags of the item's own marker (see Overlay.applyFlags); 0 keeps the marker's bounds.
   */
  public int getMarkerFlags ()
  {
    return 0;
  }


  public static void setState (Drawable marker, int flags)
  {
    int[] states = new int[3];
    int n = 0;
    if ((flags & 1) != 0)
    {
      states[n++] = android.R.attr.state_pressed;
    }
    if ((flags & 2) != 0)
    {
      states[n++] = android.R.attr.state_selected;
    }
    if ((flags & 4) != 0)
    {
      states[n++] = android.R.attr.state_focused;
    }
    marker.setState (java.util.Arrays.copyOf (states,n));
  }
}
