package com.solviren.android.maps;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

/**
 * ItemOverlay is an abstract base class that manages multiple items.
 * <p>ItemOverlay provides device-agnostic support for keypad, trackball, and touch screen events.</p>
 */
public abstract class ItemOverlay<T extends OverlayItem> extends BaseOverlay implements OverlayListener {
  private static final String TAG = ItemOverlay.class.getName();

  /**
   * Held in getItemAt order. getItem(i) goes through sortedIndices, so public indices are
   * positions in latitude order.
   */
  ArrayList<T> items = new ArrayList<T>();
  Rect drawBounds = new Rect();
  private Drawable defaultDrawable;
  private int drawFlags = 33;
  private FocusListener focusListener;
  private BoundingBox boundingBox = new BoundingBox();
  private GestureDetector gestureDetector;
  private GestureHandler gestureListener;
  private int latitudeSpan;
  private int longitudeSpan;
  /**
   * -1 means no item. All three indices are sorted positions as used by getItem.
   */
  private int focusedIndex = -1;
  private int pressedIndex = -1;
  private int touchedIndex = -1;
  private boolean showFocus = true;
  private int touchSlop = ViewConfiguration.getTouchSlop();
  private GestureTracker gestureTracker = new GestureTracker();
  private Integer[] sortedIndices = null;


  public ItemOverlay(Drawable defaultMarker) {
    this.defaultDrawable = defaultMarker;
    this.gestureListener = new GestureHandler(this);
    this.gestureDetector = new GestureDetector(gestureListener);
  }

  void drawItem(android.graphics.Canvas canvas, T item, android.graphics.Point offset, Drawable marker, boolean shadow) {
    drawBounds.set(marker.getBounds());
	drawBounds.offset(offset.x, offset.y);
    Rect intersection = canvas.getClipBounds();
    if(Rect.intersects(intersection, intersection)) {
		drawDrawable(canvas, marker, offset.x, offset.y, shadow);
    }
  }

  /**
   * The default marker is shared by all items, so its state is set again from each item's flags
   * every time it is resolved.
   */
  private Drawable resolveDrawable(T item) {
    Drawable marker = item.getDrawable(item.getFlags());
    if(marker == null) {
      marker = defaultDrawable;
      OverlayItem.setState(marker, item.getFlags());
    }
    return marker;
  }

  @Override
  public void draw(Canvas canvas, MapView mapView, boolean mapSizeChanged) {
    ProjectionProvider proj = mapView.getProjection();

    Rect intersection = canvas.getClipBounds();

    // Nothing is drawn when the item bounds do not overlap the visible map area.
    if(BoundingBox.intersects(getBoundingBox(), MathUtils.getBoundingBox(intersection, mapView))) {
      Point offset = new Point();
      // The focused item is skipped here and drawn afterwards so it ends up on top.
      for(int i = items.size() - 1; i >= 0; --i) {
        if(focusedIndex != i) {
          T item = getItem(i);
          Drawable marker = resolveDrawable(item);
          if (item.getMarkerFlags() != 0) {
            BaseOverlay.applyFlags(marker, item.getMarkerFlags());
          }

          proj.toPixels(item.getCoord(), offset);
          drawItem(canvas, item, offset, marker, mapSizeChanged);
        }
      }

      if(showFocus && focusedIndex != -1) {
        T item = getItem(focusedIndex);
        proj.toPixels(item.getCoord(), offset);
        drawItem(canvas, getItem(focusedIndex), offset, resolveDrawable(item), mapSizeChanged);
      }
    }
  }

  /**
   * Gets the overlay item at the specified index.
   * @param i The index
   * @return The item at the index
   */
  public final T getItem(int i) {
    // Before the first populate(), sortedIndices is null and i is used unchanged.
    return items.get(sortedIndexOf(i));
  }

  /**
   * Gets the number of OverlayItems in this collection.
   */
  public abstract int size();

  protected abstract T getItemAt(int i);

  public void clearItems() {
    focusedIndex = -1;
    pressedIndex = -1;
    touchedIndex = -1;
    for(T item : items) {
      // Callbacks are detached so cleared drawables no longer invalidate the view they were
      // attached to.
      resolveDrawable(item).setCallback(null);
  }
    items.clear();
}

  /** @hide */
  public BoundingBox getBoundingBox() {
    return this.boundingBox;
  }

@Override
  public void clear() {
    clearItems();
  }

  protected static Drawable applyDefaultFlags(Drawable marker) {
    return BaseOverlay.applyFlags(marker, 33);
  }

  public final int getFocusedIndex() {
    return focusedIndex;
  }

  protected int sortedIndexOf(int i) {
    if (sortedIndices != null) {
      return sortedIndices[i];
    }
    return i;
  }

  /**
   * Once the items are added/cleared, a concrete class implementation must call this populate() method
   * to finalize collection of items.
   */
  protected final void populate() {
	// collect bounding box of item set
	int size = size();
	// The list is rebuilt from getItemAt, so size() and getItemAt must agree.
	items.clear();
	items.ensureCapacity(size);
	// Bounds start at opposite extremes so the first item sets both ends. With no items the box
	// stays inverted and both spans are negative, e.g. latitudeSpan = -180000000.
	int minLatitude = 90000000;
	int maxLatitude = -90000000;
	int minLongitude = 180000000;
	int maxLongitude = -180000000;

    for (int i = 0; i < size; ++i) {
      T item = getItemAt(i);
	  TileCoord point = item.getCoord();
	  if (point.getLatitude() > maxLatitude) maxLatitude = point.getLatitude();
	  if (point.getLatitude() < minLatitude) minLatitude = point.getLatitude();
	  if (point.getLongitude() > maxLongitude) maxLongitude = point.getLongitude();
	  if (point.getLongitude() < minLongitude) minLongitude = point.getLongitude();
	  // ensure drawables have a default state initially
		item.getDrawable(0);
      item.setFlags(0);
		items.add(item);
    }

	// Upper-left takes the highest latitude and lowest longitude; lower-right takes the opposite.
	boundingBox.upperLeft = new TileCoord(maxLatitude, minLongitude);
	boundingBox.lowerRight = new TileCoord(minLatitude, maxLongitude);

    latitudeSpan = maxLatitude - minLatitude;
    longitudeSpan = maxLongitude - minLongitude;

	// Positions change on repopulate, so the old focus, press and touch indices no longer apply.
	focusedIndex = -1;
    pressedIndex = -1;
    touchedIndex = -1;

    sortedIndices = new Integer[size];
    for (int i = 0; i < size; i++) sortedIndices[i] = i;
    // Sorted by ascending latitude. Arrays.sort on objects is stable, so items with equal latitude
    // keep their getItemAt order.
    Arrays.sort(sortedIndices, new Comparator() {
      public int compare(Object object1, Object object2) {
        Integer i1 = (Integer)object1;
        Integer i2 = (Integer)object2;
        return ((Integer)items.get(i1).getCoord().getLatitude()).compareTo(items.get(i2).getCoord().getLatitude());
      }
    });
  }

  /**
   * The listener is told only when updateIndex actually moved the focus.
   */
  private void setFocusedIndex(int index) {
    int old = focusedIndex;
    focusedIndex = updateIndex(focusedIndex, index, 4);
    if(focusListener != null && old != focusedIndex) {
      focusListener.onFocusChanged(this, getItem(focusedIndex));
    }
  }

  private void setPressedIndex(int index) {
    pressedIndex = updateIndex(pressedIndex, index, 1);
  }

  final void setTouchedIndex(int index) {
    touchedIndex = updateIndex(touchedIndex, index, 2);
  }

  /**
   * Moves one state bit from the old item to the new one. An index that is out of range or
   * unchanged leaves everything as it is and returns the old index, so a swipe past either end is
   * ignored.
   */
  private int updateIndex(int oldIndex, int newIndex, int flag) {
    if(oldIndex != newIndex && newIndex > -1 && newIndex < items.size()) {

      int old = oldIndex;
      // unset old state
      if(old > -1 && old < items.size()) {
        T oldItem = getItem(old);
        oldItem.setFlags(clearFlags(oldItem.getFlags(), flag));
      }
      int nIndex = newIndex;

      // Set new state
      T item = getItem(nIndex);
      item.setFlags(mergeFlags(item.getFlags(), flag));

      return nIndex;
    }

    return oldIndex;
  }

  private int mergeFlags(int stateBits, int flags) {
    return stateBits | flags;
  }

  // clears the given flags; bits above the low 24 are cleared as well
  private int clearFlags(int stateBits, int flags) {
    // For example, stateBits 7 with flag 4 gives 3.
    return (0xffffff ^ flags) & stateBits;
  }

  /**
   * Returns the index of the item whose marker contains the given pixel position, or -1 if none.
   * @param mapView the parent mapView.
   */
  int findIndexAt(MapView mapView, int x, int y) {
    // The focused marker is drawn on top, so it is tested first.
    ProjectionProvider projection = mapView.getProjection();
    Point point = new Point();
    // Tap testing - pass over focused marker first
		if (focusedIndex != -1) {
      T item = getItem(focusedIndex);
      point = projection.toPixels(item.getCoord(), point);
      Drawable marker = resolveDrawable(item);
      if (hitTest(item, marker, x - point.x, y - point.y)) return focusedIndex;
    }

    int index = -1;
		// When markers overlap, the first hit in sorted order wins.
		for(int i = 0, count = items.size(); i < count; ++i) {
      T item = getItem(i);
			point = projection.toPixels(item.getCoord(), point);
			Drawable marker = resolveDrawable(item);
			if(hitTest(item, marker, x - point.x, y - point.y)) {
				index = i;
          break;
				}
    }
    return index;
  }

  /**
   * Tests whether the point (x, y), relative to the item's position, lies within the marker bounds
   * enlarged by half the touch slop.
   */
  protected boolean hitTest(T item, Drawable marker, int x, int y) {
    // copyBounds returns a copy, so the inset below leaves the drawable's own bounds unchanged.
    Rect rect = marker.copyBounds();

    // add touch slop
    int slop = touchSlop >> 1;
    // A negative inset grows the rectangle. For example, a touch slop of 16 gives 8 px per side,
    // so a 40x40 marker tests as 56x56.
    rect.inset(-slop, -slop);

    return rect.contains(x, y);
  }

  /**
   * Method invoked when the item's bound box is tapped.
   */
  protected boolean onItemTap(int index) {
    // Returns false by default, meaning the tap was not handled; subclasses override this.
    return false;
  }

  /**
   * Enter and the d-pad center key tap the focused item.
   * We'll check for tap only if selected index is in range {0, 1, 2....size -1}
   */
  @Override
  public boolean onKeyUp(int keyCode, KeyEvent event, MapView mapView) {
    // Other keys, or no valid focus, fall through to the base class.
    if ((keyCode != KeyEvent.KEYCODE_ENTER ) && (keyCode != KeyEvent.KEYCODE_DPAD_CENTER)
        || focusedIndex < 0 || focusedIndex >= items.size()) {
      return super.onKeyUp(keyCode, event, mapView);
    }
    else {
      return onItemTap(focusedIndex);
    }
  }

  @Override
  public boolean onSnapToItem(int x, int y, Point snapPoint, MapView mapView) {
		return false;
	}

  @Override
  public boolean onTap(TileCoord point, MapView mapView) {
    Point pixels = mapView.getProjection().toPixels(point, null);
    int index = findIndexAt(mapView, pixels.x, pixels.y);
		boolean tapped = false;

		// On a hit, focus and pressed state are both moved before onItemTap is called.
		if (index > -1) {
      // always update focus state.
			setFocusedIndex(index);
			setPressedIndex(index);
		tapped = onItemTap(index);
    } else {
			tapped = super.onTap(point, mapView);
		}

    return tapped;
  }

  @Override
  public boolean onTouchEvent(MotionEvent e, MapView mapView) {
    // The gesture handler needs the current map view for hit testing, so it is handed over before
    // each event.
    gestureListener.setMapView(mapView);
    return gestureDetector.onTouchEvent(e);
  }

  @Override
  public boolean onTrackballEvent(MotionEvent event, MapView mapView) {
    // feed the trackball event to the gesture tracker
    gestureTracker.update(event);

    // if swiped, update focus
    if (gestureTracker.isSwipe()) {
      // A negative velocity steps focus back one place, otherwise forward one. From no focus (-1),
      // a forward swipe focuses item 0.
      if (gestureTracker.getSwipeVelocity() < 0) {
        setFocusedIndex(focusedIndex - 1);
      }
      else {
        setFocusedIndex(focusedIndex + 1);
      }
		// if tapped, tap the focused item
    } else if (gestureTracker.isTap() && focusedIndex > -1 && focusedIndex < items.size()) {
      // The tap result is returned directly and not passed on to the base class.
      return onItemTap(focusedIndex);
    }

    return super.onTrackballEvent(event, mapView);
  }
}
