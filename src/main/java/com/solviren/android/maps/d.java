package com.solviren.android.maps;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;

/**
 * An ItemOverlay of ba items that share one marker: a(ba) adds an item, b() removes them all,
 * e() is the focused index, a(OnItemTapListener) the tap listener.
 */
public class d extends ItemOverlay<ba>
{
  private final ArrayList<ba> list = new ArrayList<ba>();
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

  public void a(ba item)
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
  protected ba getItemAt(int i)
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
