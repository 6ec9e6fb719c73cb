/*
 * Registers a scroll container with React under its own class name and supplies a custom shadow
 * node for it. The shadow node collects the scroll position and sticky header indices and sends
 * each as extra data. updateExtraData picks the action from the payload's type: a map with x and y
 * becomes a scroll request, and an array becomes the sticky header list. removeClippedSubviews is
 * a plain prop passed straight to the view.
 */
package com.lantalio.react.views.scroll;

import android.view.View;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.LayoutShadowNode;
import com.facebook.react.uimanager.PixelUtil;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.lantalio.react.utils.AssertUtil;

import java.util.Map;

public class QReactScrollabeViewManager extends ViewGroupManager<QReactScrollableView> {

	public static final String PROP_SCROLL_POSITION = "scrollPosition";
	public static final String PROP_STICKY_HEADER_INDICES = "stickyHeaderIndices";

	private static final String REACT_CLASS = "RCTScrollableView";

	public QReactScrollabeViewManager(ReactApplicationContext reactContext) {
		super(reactContext);
	}

	@Override
	public String getName() {
		return REACT_CLASS;
	}

	@Override
	public Class<? extends LayoutShadowNode> getShadowNodeClass() {
		return QReactScrollableViewShadowNode.class;
	}

	@Override
	public QReactScrollableView createViewInstance(ThemedReactContext context) {
		return new QReactScrollableView(context);
	}

	@Override
	public QReactScrollableViewShadowNode createShadowNodeInstance() {
		return new QReactScrollableViewShadowNode();
	}

	@ReactProp(name = "removeClippedSubviews")
	public void setRemoveClippedSubviews(QReactScrollableView view, boolean value) {
		view.setRemoveClippedSubviews(value);
	}

	@Override
	public void addView(QReactScrollableView parent, View child, int index) {
		super.addView(parent, child, index);
	}

	@Override
	public void removeViewAt(QReactScrollableView parent, int index) {
		super.removeViewAt(parent, index);
	}

	@Override
	public void removeAllViews(QReactScrollableView parent) {
		super.removeAllViews(parent);
	}

	/**
	 * Converts DIP to pixels and rounds by adding 0.5 before the int cast, so 10.3 dp at density 2
	 * gives 20.6 px and scrolls to 21. The view forwards the scroll to its content child.
	 */
	public void scrollTo(QReactScrollableView scrollableView, double xx,
						 double yy) {
		float y = PixelUtil.toPixelFromDIP(yy);
		float x = PixelUtil.toPixelFromDIP(xx);
		scrollableView.scrollTo((int) (x + 0.5f), (int) (y + 0.5f));
	}

	@ReactProp(name = PROP_STICKY_HEADER_INDICES)
	public void setStickyHeaderIndices(QReactScrollableView view, ReadableArray array) {
		// A null prop is treated as an empty array, so setHeads gets no positions and the header
		// list is cleared.
		if (array == null) array = Arguments.createArray();
		// The JS indices are copied into an int array because the view's setHeads takes a
		// primitive array.
		int[] indices = new int[array.size()];
		for (int i = 0; i < array.size(); i++) {
			indices[i] = array.getInt(i);
		}
		view.setHeads(indices);
	}

	@Override
	public void updateExtraData(QReactScrollableView root, Object extraData) {
		super.updateExtraData(root, extraData);
		AssertUtil.assertNotNull(extraData);
		if (extraData instanceof ReadableMap) {
			ReadableMap infoMap = (ReadableMap) extraData;
			AssertUtil.assertCondition(infoMap.hasKey("x") && infoMap.hasKey("y"), "Scrollable view updateExtraData 接受参数错误 请联系 QRN 开发团队");
			scrollTo(root, infoMap.getDouble("x"), infoMap.getDouble("y"));
		}
		else {
			AssertUtil.assertCondition(extraData instanceof ReadableArray, "Scrollable view updateExtraData 接受参数错误 请联系 QRN 开发团队");
			setStickyHeaderIndices(root, (ReadableArray) extraData);
		}
	}




	private boolean isEmpty(Map map) {
		return map == null || map.keySet() == null || map.keySet().size() <= 0;
	}
}
