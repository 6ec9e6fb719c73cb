/*
 * Renders one cell of the tab bar: the six-argument constructor inflates a horizontal or vertical
 * item layout and finds its background container and label. The host sets backgrounds through
 * setBackgroundRes, and updateSelectState applies the selected or normal background, the label
 * color and the visibility of an attached content view. A red dot flag is drawn as a circle over
 * the top-right corner after the children are painted.
 */
package com.lantalio.framework.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantalio.framework.R;

import com.lantalio.framework.utils.BitmapHelper;

/**
 * 描述：Tab选择项
 * 
 */

public class TabCornerItemView extends LinearLayout {

	protected Context mContext;
	private int layoutId;
	private String nickName;
	private TextView tvTabName;
	/**
	 * Final and false, so isCheck returns false whatever updateSelectState has done.
	 */
	private final boolean isCheck = false;

	private ColorStateList selectedTextColor = null;
	private ColorStateList normalTextColor = null;

	/**
	 * Inflated container whose background updateSelectState swaps on selection.
	 */
	private LinearLayout llBackGroundCenter = null;

	private Drawable mSelectedDrawable;
	private Drawable mNormalDrawable;

	/**
	 * -1 means no resource id; updateSelectState then leaves the background as it is unless a
	 * Drawable is set.
	 */
	private int normalRdsId = -1;
	private int selectResId = -1;
	/**
	 * Content view from the host's body layout, shown while this item is selected and hidden
	 * otherwise.
	 */
	private View layout;
	private int index;

	public TabCornerItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/***
	 * 
	 * 
	 * 描述：Item
	 * @param context
	 * @param tabName
	 * @param linearLayoutOrientation
	 * @param textSize
	 * @param normalTextColor
	 * @param selectedTextColor
	 */
	public TabCornerItemView(Context context, String tabName, int linearLayoutOrientation, float textSize,
			ColorStateList normalTextColor, ColorStateList selectedTextColor) {
		// Delegates to the two-argument constructor, then inflates the children; only this path
		// sets up tvTabName and llBackGroundCenter.
		this(context, null);
		this.mContext = context;
		this.nickName = tabName;
		this.selectedTextColor = selectedTextColor;
		this.normalTextColor = normalTextColor;
		setOrientation(linearLayoutOrientation);
		// HORIZONTAL selects the horizontal item layout; any other orientation value selects the
		// vertical one.
		if (linearLayoutOrientation == LinearLayout.HORIZONTAL) {
			LayoutInflater.from(getContext()).inflate(R.layout.pub_fw_tab_corner_item_horizontal, this);
		} else {
			LayoutInflater.from(getContext()).inflate(R.layout.pub_fw_tab_corner_item_vertical, this);
		}
		llBackGroundCenter = (LinearLayout) findViewById(R.id.pub_fw_llBackGroundCenter);
		tvTabName = (TextView) findViewById(R.id.pub_fw_tvTabName);
		// The size is applied as pixels, matching the host, which passes its text size already in
		// pixels.
		tvTabName.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		tvTabName.setTextColor(normalTextColor);
	}

	/***
	 * 
	 * 
	 * 描述：设置item选择改变时的背景图片
	 * @param selectedDrawable
	 * @param normaldrawable
	 */
	public void setTabBackground(Drawable selectedDrawable, Drawable normaldrawable) {
		mSelectedDrawable = selectedDrawable;
		mNormalDrawable = normaldrawable;
	}

	/***
	 * 
	 * 
	 * 描述：更新Item的状态
	 * @param check背景选择
	 */
	public void updateSelectState(boolean check) {
		if (check) {
			// A Drawable takes priority over a resource id; if neither is set the background is
			// left unchanged.
			if (mSelectedDrawable != null) {
				llBackGroundCenter.setBackgroundDrawable(mSelectedDrawable);
			} else if (selectResId != -1) {
				llBackGroundCenter.setBackgroundResource(selectResId);
			}
			if (layout != null) {
				layout.setVisibility(View.VISIBLE);
			}
			tvTabName.setTextColor(selectedTextColor);
		} else {
			if (mNormalDrawable != null) {
				llBackGroundCenter.setBackgroundDrawable(mNormalDrawable);
			} else if (normalRdsId != -1) {
				llBackGroundCenter.setBackgroundResource(normalRdsId);
			}
			if (layout != null) {
				layout.setVisibility(View.GONE);
			}
			tvTabName.setTextColor(normalTextColor);
		}
	}

	private boolean isShowRed = false;
	/**
	 * Dot radius of 5 dp and inset of 2 dp from the top and right edges, converted to pixels once
	 * when the view is created.
	 */
	private int r = BitmapHelper.dip2px(5);
	private int padding = BitmapHelper.dip2px(2);
	private Paint mRedPaint;

	public void setShowRed() {
		isShowRed = true;
		invalidate();
	}

	public void setUnshowRed() {
		isShowRed = false;
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// Drawing after the children keeps the dot on top of the label and background.
		super.dispatchDraw(canvas);

		if (isShowRed) {
			if (mRedPaint == null) {
				mRedPaint = new Paint();
				mRedPaint.setAntiAlias(true);
				mRedPaint.setColor(Color.RED);
			}
			// Example: r 10 px, padding 4 px and width 200 px put the center at (186, 14), so the
			// circle stops 4 px short of the top and right edges.
			canvas.drawCircle(this.getWidth() - r - padding, r + padding, r, mRedPaint);
		}
	}

	/***
	 * 
	 * 
	 * 描述：设置item选择改变时的背景图片id
	 * @param rdsId
	 * @param selectId
	 * @param check
	 *            是否选中
	 */
	public void setBackgroundRes(int rdsId, int selectId, boolean check) {
		// Drawables set earlier still take priority over these ids in updateSelectState.
		normalRdsId = rdsId;
		selectResId = selectId;
		updateSelectState(check);
	}

	/***
	 * 
	 * 
	 * 描述：设置item选择改变时的背景图片
	 * @param normalDrawable
	 * @param selectedDrawable
	 * @param check
	 *            是否选中
	 */
	public void setBackgroundRes(Drawable normalDrawable, Drawable selectedDrawable, boolean check) {
		// Null drawables make updateSelectState fall back to any stored resource ids.
		mNormalDrawable = normalDrawable;
		mSelectedDrawable = selectedDrawable;
		updateSelectState(check);
	}

	public void setContext(Context context) {
		this.mContext = context;
	}

	public int getLayoutId() {
		return layoutId;
	}

	public void setLayoutId(int eachTabLayoutId) {
		this.layoutId = eachTabLayoutId;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setTabName(CharSequence tabName) {
		tvTabName.setText(tabName);
	}

	public boolean isCheck() {
		return isCheck;
	}

	public TextView getTvTabName() {
		return tvTabName;
	}

	public View getLayout() {
		return layout;
	}

	public void setLayout(View layout) {
		this.layout = layout;
	}

	public int getIndex() {
		return index;
	}

	/**
	 * Position assigned by the host when the item is added; click handling compares it with the
	 * host's currentIndex.
	 */
	public void setIndex(int index) {
		this.index = index;
	}
}
