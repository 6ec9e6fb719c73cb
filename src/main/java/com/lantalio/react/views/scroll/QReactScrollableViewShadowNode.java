/*
 * Holds the scrollPosition and stickyHeaderIndices props on the layout side. Each setter stores
 * the value, raises a change flag and calls markUpdated so the node is visited again.
 * onCollectExtraUpdates then enqueues the stored values as extra data for the view, where the
 * manager's updateExtraData tells them apart by map versus array type.
 */
package com.lantalio.react.views.scroll;

import com.facebook.infer.annotation.Assertions;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableType;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.LayoutShadowNode;
import com.facebook.react.uimanager.UIViewOperationQueue;
import com.facebook.react.uimanager.annotations.ReactProp;

public class QReactScrollableViewShadowNode extends LayoutShadowNode {

  private boolean scrollChanged = false;
  private boolean headersChanged = false;
  /**
   * These are reused between updates; the scroll map is overwritten key by key rather than
   * replaced.
   */
  private WritableMap mScrollPosition = Arguments.createMap();
  private ReadableArray mHeaderIndices = Arguments.createArray();

  // 目前未使用
  private double mPositionY = 0;

  @ReactProp(name = "scrollPosition")
  public void setScrollPosition(ReadableMap map) {
	Assertions.assertNotNull(map, "ScrollableView setScrollPosition 接收到的参数是null， 联系 QRN 开发团队解决");
	if (mScrollPosition == null) {
	  mScrollPosition = Arguments.createMap();
	}
	double currentX = 0;
	double currentY = 0;
	// A missing or null coordinate becomes 0, so {x: 5} is sent as {x: 5, y: 0}. The map therefore
	// always carries both keys that the manager asserts on.
	if (map.hasKey("x") && map.getType("x") != ReadableType.Null) {
	  currentX = map.getDouble("x");
	  mScrollPosition.putDouble("x", currentX);
	}
	else {
	  mScrollPosition.putDouble("x", 0);
	}
	if (map.hasKey("y") && map.getType("y") != ReadableType.Null) {
	  currentY = map.getDouble("y");
	  mScrollPosition.putDouble("y", currentY);
	}
	else {
	  mScrollPosition.putDouble("y", 0);
	}
	// The flag is consumed in onCollectExtraUpdates, so each prop change produces one scroll
	// request.
	scrollChanged = true;
	markUpdated();
  }

  @ReactProp(name = "stickyHeaderIndices")
  public void setStickyHeaderIndices(ReadableArray headers) {
	if (headers == null) {
	  headers = Arguments.createArray();
	}
	headersChanged = true;
	mHeaderIndices = headers;
	markUpdated();
  }

  @Override
  public void onCollectExtraUpdates(UIViewOperationQueue uiViewOperationQueue) {
	super.onCollectExtraUpdates(uiViewOperationQueue);
	// The scroll position is enqueued before the header indices, and each goes as a separate
	// extra-data update for the same tag.
	if (scrollChanged) {
	  scrollChanged = false;
	  uiViewOperationQueue.enqueueUpdateExtraData(getReactTag(), mScrollPosition);
	}
	if (headersChanged) {
	  uiViewOperationQueue.enqueueUpdateExtraData(getReactTag(), mHeaderIndices);
	}
  }


}
