/*
 * Turns touch gestures into item hits for the owning overlay: a press marks the item under the
 * finger as touched, and a single tap becomes a map coordinate passed to the owner's onTap.
 */
package com.solviren.android.maps;

import android.view.GestureDetector;
import android.view.MotionEvent;

class GestureHandler extends GestureDetector.SimpleOnGestureListener {
	final ItemOverlay owner;
	private MapView mapView;

	GestureHandler(final ItemOverlay owner) {
		this.owner = owner;
	}

	/**
	 * Must be set before events arrive; ItemOverlay.onTouchEvent sets it on every event.
	 */
	void setMapView(final MapView mapView) {
		this.mapView = mapView;
	}

	@Override
	public boolean onDown(final MotionEvent e) {
		final float x = e.getX();
		final float y = e.getY();
		final int index = owner.findIndexAt(mapView, (int) x, (int) y);
		if (index > -1) {
			owner.setTouchedIndex(index);
		}
		return super.onDown(e);
	}

	@Override
	public boolean onSingleTapUp(final MotionEvent e) {
		final int x = (int) e.getX();
		final int y = (int) e.getY();
		final TileCoord point = mapView.getProjection().fromPixels(x, y);
		return owner.onTap(point, mapView);
	}
}
