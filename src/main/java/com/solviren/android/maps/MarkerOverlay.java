/*
 * Keeps markers in a list that the ItemOverlay base reads through size() and getItemAt(), calling
 * populate() after each change so the base sees the new contents. A tap first records its map view
 * in onTap, and onItemTap hands that view and the tapped item's point to the listener.
 */
package com.solviren.android.maps;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;

/**
 * An ItemOverlay of MarkerItem items that share one marker: addItem adds an item,
 * removeAllItems removes them all, focusedIndex is the focused index, setOnItemTapListener sets
 * the tap listener.
 */
public class MarkerOverlay extends ItemOverlay<MarkerItem>
{
  private final ArrayList<MarkerItem> list = new ArrayList<MarkerItem>();
  private OnItemTapListener listener;
  private MapView tappedOn;

  public MarkerOverlay(Drawable marker)
  {
    super(applyDefaultFlags(marker));
    populate();
  }

  public void setOnItemTapListener(OnItemTapListener listener)
  {
    this.listener = listener;
  }

  public void addItem(MarkerItem item)
  {
    list.add(item);
    populate();
  }

  public void removeAllItems()
  {
    list.clear();
    populate();
  }

  public int focusedIndex()
  {
    return getFocusedIndex();
  }

  @Override
  public int size()
  {
    return list.size();
  }

  @Override
  protected MarkerItem getItemAt(int i)
  {
    return list.get(i);
  }

  @Override
  public void clear()
  {
    list.clear();
    super.clear();
  }

  @Override
  public boolean onTap(TileCoord point, MapView mapView)
  {
    // Stored for onItemTap, which gets only an index; until the first onTap it is null.
    tappedOn = mapView;
    return super.onTap(point, mapView);
  }

  @Override
  protected boolean onItemTap(int index)
  {
    if (listener != null)
    {
      listener.onItemTap((GeoPoint) getItem(index).getCoord(), tappedOn);
    }
    // Reports the tap as handled even when no listener is set.
    return true;
  }
}
