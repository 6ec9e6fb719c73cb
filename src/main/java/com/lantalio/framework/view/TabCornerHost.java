/*
 * Builds a segmented tab bar: each added item becomes a TabCornerItemView child of equal weight,
 * tracked in itemList, and can be tied to a content view inside the activity's body layout that is
 * shown only while its tab is selected. Clicks and the setCurrent methods clear every item's
 * selection, select one, store currentIndex and notify the listener. refershBackground gives the
 * first visible item the left shape, the last visible item the right shape and the rest the center
 * shape, so it runs after each add, remove or visibility change. setBodyLayoutId must be called
 * before addItem for content views to be attached.
 */
package com.lantalio.framework.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import com.lantalio.framework.R;


import com.lantalio.framework.view.listener.QOnClickListener;
import com.lantalio.tools.log.NewUELog;
import com.lantalio.tools.log.UELog;

import java.util.ArrayList;

/**
 * 圆角Tab栏
 *
 * 用法：
 * 创建或在xml中声明控件后，调用addItem(new TabCornerHost$TabItem(name, nickName, layoutId))添加子条目，
 * 再调用setSelectedListener设置选中监听器。
 */
public class TabCornerHost extends LinearLayout {

	/**
	 * Fallback text size in dp, converted to pixels in the constructor when the styled attribute
	 * is absent.
	 */
	private static final int DEFAULT_TEXT_SIZE_DP = 18;

	private Context mContext = null;

	/** item选中监听器 */
	TabCornerHost$QOnSelectedItemListener listener;
	/** tab bar上item列表 */
	ArrayList<TabCornerItemView> itemList = null;
	/** 当前选择item的下标 */
	int currentIndex = 0;

	private ColorStateList selectedTextColor = null;

	private ColorStateList normalTextColor = null;

	private float textSize = 0;

	/**
	 * -1 means no body layout, and addItem then attaches no content view to the items.
	 */
	private int bodyLayoutId = -1;

	/**
	 * Custom backgrounds from attributes; refershBackground uses these when mLeftNormalDrawable is
	 * set and the built-in segmented resources otherwise.
	 */
	private Drawable mLeftSelectedDrawable = null;
	private Drawable mCenterSelectedDrawable = null;
	private Drawable mRightSelectedDrawable = null;

	private Drawable mLeftNormalDrawable = null;
	private Drawable mCenterNormalDrawable = null;
	private Drawable mRightNormalDrawable = null;

	private UELog logger;
	private NewUELog newUELog;

	public int getBodyLayoutId() {
		return bodyLayoutId;
	}

	public void setBodyLayoutId(int bodyLayoutId) {
		this.bodyLayoutId = bodyLayoutId;
	}

	public TabCornerHost(Context context) {
		this(context, null);
	}

	/**
	 * 构造方法
	 * 
	 * @param context
	 * @param attrs
	 */
	public TabCornerHost(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		itemList = new ArrayList<TabCornerItemView>();
		logger = new UELog(mContext);
		newUELog = new NewUELog(context);

		//自定义属性
		TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.pub_fw_tabCornerHost);
		// Attribute indices follow the styleable order: 0 text size, 1 and 2 selected and normal
		// text colors, 3 to 5 selected and 6 to 8 normal left, center and right drawables.
		this.textSize = array.getDimensionPixelSize(0, (int) dip2px(DEFAULT_TEXT_SIZE_DP));
		ColorStateList selectedTextColor = array.getColorStateList(1);
		ColorStateList normalTextColor = array.getColorStateList(2);
		// A missing selected color falls back to the pub_fw_common_blue string parsed as a color;
		// a missing normal color falls back to white.
		this.selectedTextColor = selectedTextColor == null ? ColorStateList.valueOf(Color.parseColor(getResources()
				.getString(R.color.pub_fw_common_blue))) : selectedTextColor;
		this.normalTextColor = normalTextColor == null ? ColorStateList.valueOf(Color.WHITE) : normalTextColor;

		//		未选中时
		mLeftNormalDrawable = array.getDrawable(6);
		mCenterNormalDrawable = array.getDrawable(7);
		mRightNormalDrawable = array.getDrawable(8);

		//		选中时
		mLeftSelectedDrawable = array.getDrawable(3);
		mCenterSelectedDrawable = array.getDrawable(4);
		mRightSelectedDrawable = array.getDrawable(5);

		// All needed values are held in fields by this point, so the TypedArray can be released.
		array.recycle();
	}

	/**
	 * @param tabItem
	 *            条目名称、标签及内容id
	 */
	public void addItem(TabCornerHost$TabItem tabItem) {
		final TabCornerItemView view = new TabCornerItemView(mContext, tabItem.nickName, this.getOrientation(),
				textSize, normalTextColor, selectedTextColor);
		view.setTabName(tabItem.name);
		view.setLayoutId(tabItem.layoutId);
		// The index is the list size before adding, so items are numbered 0, 1, 2 in insertion
		// order; the click handler compares it with currentIndex.
		view.setIndex(itemList.size());
		if (bodyLayoutId != -1) {
			// Looks the content view up inside the body layout of the hosting Activity, so
			// mContext must be an Activity; the view starts hidden and updateSelectState then
			// toggles it.
			View contentView = ((Activity) mContext).findViewById(bodyLayoutId).findViewById(tabItem.layoutId);
			contentView.setVisibility(View.GONE);
			view.setLayout(contentView);
		}
		// Both UE loggers tag the item with its position as a string, for example "0" for the
		// first item.
		logger.setUELogtoTag(view, "" + itemList.size());
		newUELog.setUELogtoTag(view, "" + itemList.size());
		// Clicks go through QOnClickListener; clicking the tab that is already selected does
		// nothing and does not call the listener.
		view.setOnClickListener(new QOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				//  点击的不是当前Item时切换选中
				if (currentIndex != view.getIndex()) {
					// currentIndex is a stored index and may not match a list position after
					// removals, so every item is deselected here.
					for (TabCornerItemView item : itemList) {
						item.updateSelectState(false);
					}
					view.updateSelectState(true);
					currentIndex = view.getIndex();
					if (listener != null) {
						listener.onItemSelected(view, view.getLayoutId());
					}
				}
			}
		}));
		// Weight 1 with MATCH_PARENT makes the items share the bar equally.
		addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1));
		// The first item added becomes selected without calling the listener; later items start
		// unselected.
		if (itemList.size() == 0) {
			view.updateSelectState(true);
			currentIndex = 0;
		} else {
			view.updateSelectState(false);
		}
		itemList.add(view);
		// The refresh reapplies backgrounds with the selection derived from currentIndex, which
		// re-runs updateSelectState on every item.
		refershBackground();
	}

	/**
	 * 刷新背景
	 */
	public void refershBackground() {
		if (itemList != null && itemList.size() > 0) {
			// firstItemPos skips only a run of leading GONE items, while lastItemPos tracks the
			// last VISIBLE item; an INVISIBLE item is never skipped as first and never chosen as
			// last.
			int lastItemPos = 0;
			int firstItemPos = 0;
			for (int i = 0; i < itemList.size(); i++) {
				TabCornerItemView view = itemList.get(i);

				if (view.getVisibility() == View.GONE) {
					if (firstItemPos == i) {
						firstItemPos++;
						// When every item is GONE this keeps firstItemPos at the last valid
						// position.
						if (firstItemPos >= itemList.size()) {
							firstItemPos = itemList.size() - 1;
						}
					}
				}

				if (view.getVisibility() == View.VISIBLE) {
					lastItemPos = i;
				}
			}
			for (int i = 0; i < itemList.size(); i++) {

				TabCornerItemView view = itemList.get(i);
				// Example: four items with items 0 and 3 GONE give firstItemPos 1 and lastItemPos
				// 2, so item 1 gets the left shape, item 2 the right and items 0 and 3 the center
				// shape.
				boolean ifSelect = (view.getIndex() == currentIndex);

				// Checked before lastItemPos, so a single visible item, where both positions
				// match, gets the left shape.
				if (i == firstItemPos) {
					if (mLeftNormalDrawable != null) {
						view.setBackgroundRes(mLeftNormalDrawable, mLeftSelectedDrawable, ifSelect);
					} else {
						view.setBackgroundRes(R.drawable.pub_fw_segmented_button_left,
								R.drawable.pub_fw_segmented_button_left_pressed, ifSelect);
					}
				} else if (i == lastItemPos) {
					if (mLeftNormalDrawable != null) {
						view.setBackgroundRes(mRightNormalDrawable, mRightSelectedDrawable, ifSelect);
					} else {
						view.setBackgroundRes(R.drawable.pub_fw_segmented_button_right,
								R.drawable.pub_fw_segmented_button_right_pressed, ifSelect);
					}
				} else {
					if (mLeftNormalDrawable != null) {
						view.setBackgroundRes(mCenterNormalDrawable, mCenterSelectedDrawable, ifSelect);
					} else {
						view.setBackgroundRes(R.drawable.pub_fw_segmented_button_center,
								R.drawable.pub_fw_segmented_button_center_pressed, ifSelect);
					}
				}

			}
		}
	}

	/**
	 * @param tabItem
	 *            条目名称、标签及内容id
	 * @param tabTextSize
	 *            条目字体大小 单位px
	 */
	public void addItem(TabCornerHost$TabItem tabItem, int tabTextSize) {
		// Stores the size in the field, so later calls to the one-argument addItem also use this
		// pixel size.
		textSize = tabTextSize;
		// From here the steps match addItem(TabItem): index, optional content view, logging tags,
		// click handling, initial selection and background refresh.
		final TabCornerItemView view = new TabCornerItemView(mContext, tabItem.nickName, this.getOrientation(),
				textSize, normalTextColor, selectedTextColor);
		view.setTabName(tabItem.name);
		view.setLayoutId(tabItem.layoutId);
		view.setIndex(itemList.size());
		if (bodyLayoutId != -1) {
			View contentView = ((Activity) mContext).findViewById(bodyLayoutId).findViewById(tabItem.layoutId);
			contentView.setVisibility(View.GONE);
			view.setLayout(contentView);
		}
		logger.setUELogtoTag(view, "" + itemList.size());
		newUELog.setUELogtoTag(view, "" + itemList.size());
		view.setOnClickListener(new QOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				//  点击的不是当前Item时切换选中
				if (currentIndex != view.getIndex()) {
					for (TabCornerItemView item : itemList) {
						item.updateSelectState(false);
					}
					view.updateSelectState(true);
					currentIndex = view.getIndex();
					if (listener != null) {
						listener.onItemSelected(view, view.getLayoutId());
					}
				}
			}
		}));
		addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1));
		if (itemList.size() == 0) {
			view.updateSelectState(true);
			currentIndex = 0;
		} else {
			view.updateSelectState(false);
		}
		itemList.add(view);
		refershBackground();
	}

	/**
	 * 根据id删除Item
	 * 
	 * @param layoutId
	 */
	public void removeItemById(int layoutId) {
		// Matches are collected first and removed afterwards so itemList is not changed while the
		// loop walks it; every item with the given layout id is removed.
		ArrayList<TabCornerItemView> toDelList = new ArrayList<TabCornerItemView>();
		for (int i = 0; i < itemList.size(); i++) {
			if (itemList.get(i).getLayoutId() == layoutId) {
				// removeViewInLayout detaches the child without requesting a new layout pass.
				removeViewInLayout(itemList.get(i));
				toDelList.add(itemList.get(i));
			}
		}
		itemList.removeAll(toDelList);
		refershBackground();
	}

	/**
	 * 设置设置Tab是否红点
	 * 
	 * @param index
	 *            //Tab的index
	 */
	public void setShowRed(int index) {
		// An index at or past the list size is ignored.
		if (itemList != null && index < itemList.size()) {
			itemList.get(index).setShowRed();
		}
	}

	/**
	 * Clears the red dot of the item at index; an index at or past the list size is ignored.
	 */
	public void setUnshowRed(int index) {
		if (itemList != null && index < itemList.size()) {
			itemList.get(index).setUnshowRed();
		}
	}

	private float dip2px(float dipValue) {
		// Converts dp to pixels with the display density through TypedValue.applyDimension.
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, getResources().getDisplayMetrics());
	}

	/**
	 * 根据标签设置选中的条目
	 * 
	 * @param tag
	 */
	public void setCurrentByNickName(String tag) {
		if (itemList != null)
			if (tag != null) {
				// Each match calls setCurrentIndex, so with duplicate nicknames the listener fires
				// once per match and the last match stays selected.
				for (int i = 0; i < itemList.size(); i++) {
					if (tag.equals(itemList.get(i).getNickName())) {
						setCurrentIndex(i);
					}
				}
			}
	}

	/**
	 * 设置选中的条目
	 * 
	 * @param currentIndex
	 */
	public void setCurrentIndex(int currentIndex) {
		if (itemList != null) {
			for (int i = 0; i < itemList.size(); i++) {
				itemList.get(i).updateSelectState(false);
			}
			// currentIndex is a list position and must lie between 0 and itemList.size() - 1.
			itemList.get(currentIndex).updateSelectState(true);
			// Unlike a click, the listener fires even when this item was already selected, and it
			// runs before this.currentIndex is updated, so getCurrentIndex inside the callback
			// returns the previous value.
			if (listener != null) {
				listener.onItemSelected(itemList.get(currentIndex), itemList.get(currentIndex).getLayoutId());
			}
			this.currentIndex = currentIndex;
		}
	}

	/**
	 * 设置选中的条目,且不回调
	 * 
	 * @param currentIndex
	 */
	public void setCurrentIndexButNotCallListener(int currentIndex) {
		// Same steps as setCurrentIndex without the listener call, for changes that must not
		// trigger selection handling.
		if (itemList != null) {
			for (int i = 0; i < itemList.size(); i++) {
				itemList.get(i).updateSelectState(false);
			}
			itemList.get(currentIndex).updateSelectState(true);
			this.currentIndex = currentIndex;
		}
	}

	/**
	 * 获取当前选中的条目contentId
	 * 
	 * @return
	 */
	public int getCurrentTabLayoytId() {
		// Reads the item at list position currentIndex, so at least one item must have been added.
		return itemList.get(currentIndex).getLayoutId();
	}

	/**
	 * 获取当前条目的下标
	 * 
	 * @return
	 */
	public int getCurrentIndex() {
		return currentIndex;
	}

	/**
	 * 修改条目对应的下标上item的标签名称
	 * 
	 * @param labelName
	 */
	public void setItemLabelByIndex(int index, CharSequence labelName) {
		// Changes only the displayed text; the nickname used by setCurrentByNickName stays as it
		// was.
		itemList.get(index).setTabName(labelName);
	}

	/**
	 * 设置对应下标的item的显示状态
	 * 
	 * @param index
	 *            设置目标的下标
	 * @param visibility
	 *            显示状态
	 */
	public void setItemVisibleByIndex(int index, int visibility) {
		// Takes View.VISIBLE, INVISIBLE or GONE; the refresh moves the left and right corner
		// shapes to the new first and last visible items.
		itemList.get(index).setVisibility(visibility);
		refershBackground();
	}

	/**
	 * 设置Item的监听器
	 * 
	 * @param listener
	 */
	public void setSelectedListener(TabCornerHost$QOnSelectedItemListener listener) {
		// With a null listener selection changes still happen, because each call site checks for
		// null first.
		this.listener = listener;
	}

}
