/*
 * Turns the message codes MapView posts into tile requests, redraws and a pinch-based re-centring.
 * It reads and writes MapView's centre, zoom level and pinch fields directly, so the view and this
 * handler share that state.
 */
package com.solviren.android.maps;

import android.os.Handler;
import android.os.Message;

/**
 * Handles MapView messages; every message is ignored while mapView.V is set.
 */
class MapHandler extends Handler
{
    final MapView mapView;

    public MapHandler(MapView mapView)
    {
        this.mapView = mapView;
    }

    @Override
    public void handleMessage(Message message)
    {
        if (!this.mapView.V)
        {
            switch (message.what)
            {
            case 11:
                // A scale of exactly 1 means no pinch, so only d is reset.
                if (this.mapView.e != 1.0F)
                {
                    int level;
                    if (!this.mapView.d)
                        level = this.mapView.y;
                    else
                        level = (int) Math.round(this.mapView.y + MapUtils.scaleToZoomLevels(this.mapView.e));
                    // Works only when the target level lies within the tile source's range, e.g. y
                    // 4 and scale 2 give level round(4 + 1) = 5.
                    if (this.mapView.a(level))
                    {
                        int previousLevel = this.mapView.y;
                        // With the focus on the screen centre the centre stays. Otherwise the
                        // centre is set from the point under the focus at the new level, and the
                        // next projection call uses it.
                        if ((this.mapView.f.x != this.mapView.k.x) || (this.mapView.f.y != this.mapView.k.y))
                        {
                            this.mapView.y = level;
                            this.mapView.a = this.mapView.getProjection().a(this.mapView.f.x, this.mapView.f.y);
                            // mirror f around k
                            int x = this.mapView.k.x + (this.mapView.k.x - this.mapView.f.x);
                            int y = this.mapView.k.y + (this.mapView.k.y - this.mapView.f.y);
                            this.mapView.a = this.mapView.getProjection().a(x, y);
                        }
                        // y is then restored: to the saved level when d is set, otherwise to y
                        // minus the offset from MapUtils.scaleToZoomLevels(e).
                        if (!this.mapView.d)
                            this.mapView.y = (int) Math.round(this.mapView.y - MapUtils.scaleToZoomLevels(this.mapView.e));
                        else
                            this.mapView.y = previousLevel;
                    }
                }
                this.mapView.d = true;
                break;
            // 21 comes from onTileLoaded after a tile enters the cache.
            case 21:
            case 22:
                this.mapView.d();
                break;
            // 23 follows setZoom and zoomAbout; 33 follows a scroll, setCenter or a size change.
            // Both request missing tiles and then redraw.
            case 23:
            case 33:
                this.mapView.a();
                this.mapView.d();
                break;
            case 61:
                this.mapView.a();
                this.mapView.postInvalidate();
                break;
            // Posted by the resume method i() to fetch what the view lacks.
            case 31459:
                this.mapView.a();
                this.mapView.postInvalidate();
                break;
            default:
                break;
            }
        }
    }
}
