package com.solviren.android.maps;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;

/**
 * An ItemOverlay of MarkerItem items that share one marker: a(MarkerItem) adds an item, b()
 * removes them all, e() is the focused index, a(OnItemTapListener) the tap listener.
 */
public class d extends ItemOverlay<MarkerItem>
{
  private final ArrayList<MarkerItem> list = new ArrayList<MarkerItem>();
  private OnItemTapListener listener;
  private MapView tappedOn;

  public d(Drawable marker)
  {
    super(applyDefaultFlags(marker));
    populate();
  }

  public void a(OnItemTapListener listener)
  {
    this.listener = listener;
  }

  public void a(MarkerItem item)
  {
    list.add(item);
    populate();
  }

  public void b()
  {
    list.clear();
    populate();
  }

  public int e()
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
    return true;
  }
}
