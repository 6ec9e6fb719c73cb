package com.solviren.android.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ZoomControls;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A map of 256 px tiles from the tile server (TileServer), fetched in the background
 * (TileLoader), kept in a bitmap cache (LruTileCache) and drawn with the overlays on top. Dragging
 * pans, a double tap or the zoom buttons zoom one level, pinching zooms about the fingers. Listeners
 * (MapListener) hear of camera moves (onMoveStart, onMove, onMoveEnd), taps (onTap), long presses
 * and the first full load (onLoaded).
 */
public class MapView extends FrameLayout
{
  /** center */
  GeoPoint a;
  /** zoom level */
  int y = 4;
  /** set once destroyed: messages are ignored */
  boolean V;
  /** pinch scale, pinch focus, screen center */
  float e = 1.0F;
  boolean d = true;
  Point f = new Point();
  Point k = new Point();

  final String apiKey;
  private final MapHandler handler;
  private final TileServer tiles;
  final LruTileCache cache = new LruTileCache(64);
  private final TileLoader loader;
  private final ConnectivityWatcher connectivity;
  private final List<Overlay> overlays = new CopyOnWriteArrayList<Overlay>();
  private final List<MapListener> listeners = new CopyOnWriteArrayList<MapListener>();
  private final MapController controller = new MapController(this);
  private final GestureDetector gestures;
  private final ScaleGestureDetector pinch;
  private final Paint blank = new Paint();
  private ZoomControls zoomControls;
  private boolean loaded;
  private boolean moving;
  private GeoPoint dragStart;
  private boolean pinching;

  public MapView(Context context)
  {
    this(context, null);
  }

  public MapView(Context context, String apiKey)
  {
    super(context);
    this.apiKey = apiKey;
    setWillNotDraw(false);
    blank.setColor(Color.rgb(0xEE, 0xEE, 0xE6));
    handler = new MapHandler(this);
    tiles = new TileServer(this);
    loader = new TileLoader(this, cache);
    connectivity = new ConnectivityWatcher(context);
    MapEventDispatcher.addListener(handler);
    controller.a();
    gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener()
    {
      @Override
      public boolean onDown(MotionEvent event)
      {
        return true;
      }

      @Override
      public boolean onScroll(MotionEvent first, MotionEvent event, float dx, float dy)
      {
        if (!moving)
        {
          moving = true;
          dragStart = a;
          for (MapListener listener : listeners)
            listener.onMoveStart(MapView.this);
        }
        // measured from where the drag began, so rounding does not add up along the drag
        a = dragStart;
        a = getProjection().a(k.x + (int) (first.getX() - event.getX()), k.y + (int) (first.getY() - event.getY()));
        for (MapListener listener : listeners)
          listener.onMove(MapView.this);
        handler.sendEmptyMessage(33);
        return true;
      }

      @Override
      public boolean onSingleTapConfirmed(MotionEvent event)
      {
        for (MapListener listener : listeners)
          listener.onTap(MapView.this);
        return true;
      }

      @Override
      public boolean onDoubleTap(MotionEvent event)
      {
        return setZoom(y + 1);
      }

      @Override
      public void onLongPress(MotionEvent event)
      {
        Point point = new Point((int) event.getX(), (int) event.getY());
        for (MapListener listener : listeners)
          listener.onLongPress(MapView.this, point);
      }
    });
    pinch = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener()
    {
      @Override
      public boolean onScaleBegin(ScaleGestureDetector detector)
      {
        pinching = true;
        e = 1.0F;
        return true;
      }

      @Override
      public boolean onScale(ScaleGestureDetector detector)
      {
        e *= detector.getScaleFactor();
        f.set((int) detector.getFocusX(), (int) detector.getFocusY());
        postInvalidate();
        return true;
      }

      @Override
      public void onScaleEnd(ScaleGestureDetector detector)
      {
        pinching = false;
        zoomAbout(f, (int) Math.round(y + MapUtils.scaleToZoomLevels(e)));
        e = 1.0F;
      }
    });
  }

  public MapController getController()
  {
    return controller;
  }

  public void setBuiltInZoomControls(boolean on)
  {
    if (on && zoomControls == null)
    {
      zoomControls = new ZoomControls(getContext());
      zoomControls.setOnZoomInClickListener(new OnClickListener()
      {
        @Override
        public void onClick(View v)
        {
          setZoom(y + 1);
        }
      });
      zoomControls.setOnZoomOutClickListener(new OnClickListener()
      {
        @Override
        public void onClick(View v)
        {
          setZoom(y - 1);
        }
      });
      addView(zoomControls, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.RIGHT));
    }
    if (zoomControls != null)
      zoomControls.setVisibility(on ? VISIBLE : GONE);
  }

  public List<Overlay> getOverlays()
  {
    return overlays;
  }

  public MapProjection getProjection()
  {
    return tiles.projection;
  }

  public GeoPoint getMapCenter()
  {
    return a;
  }

  public int getZoomLevel()
  {
    return y;
  }

  public int getMapWidth()
  {
    return getWidth();
  }

  public int getMapHeight()
  {
    return getHeight();
  }

  /** Adds a listener of map events. */
  public void a(MapListener listener)
  {
    if (!listeners.contains(listener))
      listeners.add(listener);
  }

  /** Removes a listener of map events. */
  public void b(MapListener listener)
  {
    listeners.remove(listener);
  }

  /** Whether the tile source has the zoom level. */
  boolean a(int level)
  {
    return level >= tiles.getMinZoom() && level <= tiles.getMaxZoom();
  }

  public void setCenter(GeoPoint center)
  {
    a = center;
    handler.sendEmptyMessage(33);
  }

  /** Sets the zoom level if the tile source has it. */
  public boolean setZoom(int level)
  {
    if (!a(level) || level == y)
      return false;
    y = level;
    handler.sendEmptyMessage(23);
    return true;
  }

  // zooms so that the point under the screen point stays there
  private void zoomAbout(Point focus, int level)
  {
    level = Math.max(tiles.getMinZoom(), Math.min(tiles.getMaxZoom(), level));
    GeoPoint point = getProjection().a(focus.x, focus.y);
    y = level;
    Point now = getProjection().b(point, null);
    a = getProjection().a(k.x + now.x - focus.x, k.y + now.y - focus.y);
    handler.sendEmptyMessage(23);
  }

  /** Requests the tiles of the view that are neither cached nor being fetched. */
  void a()
  {
    if (V || getWidth() == 0 || getHeight() == 0)
      return;
    for (GridTile tile : visibleTiles())
    {
      if (!cache.contains(tile) && !loader.busyKeys.contains(tile.makeKey()))
        loader.request(tile);
    }
    loader.dispatchPending();
  }

  /** Redraws, and tells the listeners once when every tile of the view has arrived. */
  void d()
  {
    invalidate();
    if (!loaded && !V && getWidth() > 0)
    {
      for (GridTile tile : visibleTiles())
      {
        if (!cache.contains(tile))
          return;
      }
      loaded = true;
      for (MapListener listener : listeners)
        listener.onLoaded(this);
    }
  }

  /** Called on a worker thread when a tile has been fetched. */
  void onTileLoaded(MapTile tile)
  {
    cache.put((GridTile) tile);
    handler.sendEmptyMessage(21);
  }

  /** The tiles that cover the view, each with its screen rectangle. */
  List<GridTile> visibleTiles()
  {
    List<GridTile> list = new ArrayList<GridTile>();
    Point center = tiles.projection.toWorldPixels(a, new Point());
    int left = -Math.floorMod(center.x - getWidth() / 2, 256);
    int top = -Math.floorMod(center.y - getHeight() / 2, 256);
    int rows = 1 << y;
    for (int sy = top; sy < getHeight(); sy += 256)
    {
      for (int sx = left; sx < getWidth(); sx += 256)
      {
        GridTile tile = tiles.getTileAt(sx, sy, y, tiles.getTileType());
        if (tile != null && tile.getY() < rows)
          list.add(tile);
      }
    }
    return list;
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh)
  {
    super.onSizeChanged(w, h, oldw, oldh);
    k.set(w / 2, h / 2);
    handler.sendEmptyMessage(33);
  }

  @Override
  protected void onDraw(Canvas canvas)
  {
    for (GridTile tile : visibleTiles())
    {
      Bitmap bitmap = cache.attachCached(tile) != null ? tile.getBitmap() : null;
      if (bitmap != null)
        canvas.drawBitmap(bitmap, null, tile.rect, null);
      else
        canvas.drawRect(tile.rect, blank);
    }
    for (Overlay overlay : overlays)
      overlay.draw(canvas, this, false);
    if (pinching)
      PinchIndicator.draw(canvas, this, f);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event)
  {
    MotionEvent forMap = event;
    for (int i = overlays.size() - 1; i >= 0 && forMap == event; i--)
    {
      // an event an overlay used is a cancel for the map's own gestures
      if (overlays.get(i).onTouchEvent(event, this))
      {
        forMap = MotionEvent.obtain(event);
        forMap.setAction(MotionEvent.ACTION_CANCEL);
      }
    }
    pinch.onTouchEvent(forMap);
    if (!pinch.isInProgress())
      gestures.onTouchEvent(forMap);
    int action = forMap.getActionMasked();
    if (forMap != event)
      forMap.recycle();
    if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && moving)
    {
      moving = false;
      for (MapListener listener : listeners)
        listener.onMoveEnd(this);
    }
    return true;
  }

  @Override
  public boolean onKeyUp(int keyCode, KeyEvent event)
  {
    for (Overlay overlay : overlays)
    {
      if (overlay.onKeyUp(keyCode, event, this))
        return true;
    }
    return super.onKeyUp(keyCode, event);
  }

  @Override
  public boolean onTrackballEvent(MotionEvent event)
  {
    for (Overlay overlay : overlays)
    {
      if (overlay.onTrackballEvent(event, this))
        return true;
    }
    return super.onTrackballEvent(event);
  }

  /** Destroys the map: stops the fetch threads and frees the tile images. */
  public void c()
  {
    if (!V)
    {
      V = true;
      connectivity.unregister();
      MapEventDispatcher.removeListener(handler);
      handler.removeCallbacksAndMessages(null);
      loader.shutdown();
      cache.release();
    }
  }

  /** Pauses: no more fetching, no network watch. */
  public void h()
  {
    connectivity.unregister();
    loader.cancelAll();
  }

  /** Resumes: watches the network and fetches what the view lacks. */
  public void i()
  {
    connectivity.register();
    handler.sendEmptyMessage(31459);
  }
}
