/*
 * Hosts one content ViewGroup as its first child and fakes sticky section headers. It snapshots a
 * header child into a bitmap and shows it in an ImageView overlay pinned to the frame's top.
 * Scrolling moves the content child rather than the frame. After each scroll, reflashHeadView
 * finds the first visible child, its section header and a display state, then hides, replaces or
 * offsets the overlay. Child lookups go through a map from child top to child index, rebuilt in
 * initDirectChild, so header positions count children in top order.
 */
package com.lantalio.react.views.scroll;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.facebook.react.devsupport.log.Lg;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TreeMap;

public class QScrollableView extends FrameLayout {
  private static final String TAG = QScrollableView.class.getSimpleName();

  /**
   * The overlay ImageView, created by setHeads and added as an extra child of this frame.
   */
  private View mHeadView;
  private Bitmap mHeadBitmap;
  private int mHeadWidth;
  private int mHeadHeight;

  /**
   * The content container, always the first child; it is set in onMeasure and initDirectChild.
   */
  protected ViewGroup mDirectChild = null;
  private boolean isDirectChildInit = false;
  private boolean mHasHead = false;
  protected List<Integer> mHeadPositions = new ArrayList<>();
  private int mHeadMarginTop = 0;
  /**
   * The header position now shown in the overlay, or -1 if none has been shown.
   */
  private int mCurHeadPosition = -1;
  /**
   * The previous state from getHeadState; reflashHeadView compares it with the new one to decide
   * whether to re-snapshot.
   */
  private int headViewState = HEAD_VISIBLE;

  private int mHeadTop;
  private int mHeadLeft;
  /**
   * The overlay's vertical offset in onLayout: 0 normally, and negative while the next header
   * pushes the current one up.
   */
  private int mHeadOffsetY;

  /**
   * A scroll requested before the content child existed; dispatchDraw applies it once and clears
   * it.
   */
  private int initX = 0;
  private int initY = 0;

  /**
   * GONG hides the overlay, VISIBLE means a new snapshot is needed, PUSHING means the overlay is
   * shifted up, and DISPLAY means the current snapshot stays as is.
   */
  public static final int HEAD_GONG = 0;
  public static final int HEAD_VISIBLE = 1;
  public static final int HEAD_PUSHING = 2;
  public static final int HEAD_DISPLAY = 3;

  public QScrollableView(Context context, AttributeSet attrs, int defStyleAttr) {
	super(context, attrs, defStyleAttr);
	if (mHeadPositions == null) {
	  mHeadPositions = new ArrayList<>();
	}
  }

  public QScrollableView(Context context, AttributeSet attrs) {
	this(context, attrs, 0);
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
	Lg.d(TAG, "onMeasure: ");
	// The height mode is made UNSPECIFIED so the content child can measure taller than the
	// viewport.
	super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(heightMeasureSpec, MeasureSpec.UNSPECIFIED));
	if (getChildCount() > 0) {
	  final View child = getChildAt(0);

	  final int parentHeight = getMeasuredHeight();
	  // Content shorter than the frame is remeasured with the frame height minus vertical padding,
	  // and also minus margins on M+ targets. For example, 800 minus 10 and 10 padding gives 780,
	  // in UNSPECIFIED mode.
	  if (child.getMeasuredHeight() < parentHeight) {

		final LayoutParams lp = (LayoutParams) child.getLayoutParams();

		int childWidthMeasureSpec;
		int childHeightMeasureSpec;

		if (getContext().getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M) {
		  childWidthMeasureSpec = getChildMeasureSpec(widthMeasureSpec,
			  getPaddingLeft() + getPaddingRight() +
				  lp.leftMargin + lp.rightMargin,
			  lp.width);
		  childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(parentHeight - (getPaddingTop() + getPaddingBottom() +
			  lp.topMargin + lp.bottomMargin), MeasureSpec.UNSPECIFIED);
		} else {
		  final int horizontalPadding = getPaddingLeft() + getPaddingRight();
		  final int verticalPadding = getPaddingTop() + getPaddingBottom();

		  childWidthMeasureSpec = getChildMeasureSpec(widthMeasureSpec, horizontalPadding, lp.width);
		  childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(parentHeight - verticalPadding, MeasureSpec.UNSPECIFIED);
		}

		child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
	  } else {
		child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(parentHeight - getPaddingBottom() - getPaddingTop(), MeasureSpec.UNSPECIFIED));
	  }

	  // The overlay's size from this pass is only provisional; changeHeaderView overwrites
	  // mHeadWidth and mHeadHeight with the header child's size.
	  if (mHeadView != null) {
		measureChild(mHeadView, widthMeasureSpec, heightMeasureSpec);

		mHeadWidth = mHeadView.getMeasuredWidth();
		mHeadHeight = mHeadView.getMeasuredHeight();

	  } else {
		mHeadWidth = 0;
		mHeadHeight = 0;
	  }

	  // The cast requires the first child to be a ViewGroup.
	  mDirectChild = (ViewGroup) child;
	}
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
	super.onLayout(changed, l, t, r, b);

	Lg.d(TAG, "onLayout: ");

	// The top-to-index map is rebuilt after every layout because child tops move when content
	// changes.
	initDirectChild();

	if (mHeadView != null && mHasHead) {
	  Lg.e(TAG, "onLayout: mHeadOffsetY=" + mHeadOffsetY);
	  // The overlay is placed at the header's left edge but at the frame's top plus mHeadOffsetY,
	  // not at mHeadTop, which is what keeps it stuck while the content scrolls.
	  mHeadView.layout(mHeadLeft, mHeadOffsetY, mHeadLeft + mHeadWidth, mHeadHeight + mHeadOffsetY);
	}

  }

  @Override
  protected void dispatchDraw(Canvas canvas) {
	// The drawing-cache bitmap can be recycled under the overlay. In that case the map is rebuilt
	// and the current header re-snapshotted before drawing.
	if (mHasHead && mHeadBitmap != null && mHeadBitmap.isRecycled() && mHasHead && mCurHeadPosition != -1) {
	  Lg.i(TAG, "dispatchDraw mHeadBitmap isRecycled() == true");
	  initDirectChild();
	  changeHeaderView(mCurHeadPosition);
	}
	super.dispatchDraw(canvas);
	if (canvas != null) {
	  // After addView clears the flag, the first draw rebuilds the map once.
	  if (!isDirectChildInit) {
		initDirectChild();
		isDirectChildInit = true;
	  }
	  // Only positive coordinates are treated as pending, so a stored request with both values
	  // zero or negative is not applied.
	  if (mDirectChild != null && (initX > 0 || initY > 0)) {
		mDirectChild.scrollTo(initX, initY);
		initX = 0;
		initY = 0;
	  }
	}
  }

  @Override
  public void addView(View child, int index) {
	Lg.d(TAG, "addView: ");
	super.addView(child, index);
	// ViewGroup.addView(View) routes through here as well, so adding the overlay also forces a map
	// rebuild on the next draw.
	isDirectChildInit = false;
  }

  private void initDirectChild() {
	// An empty content child is re-read from the first child, since the container may have been
	// replaced.
	if (mDirectChild == null || mDirectChild.getChildCount() == 0) {
	  View child = getChildAt(0);
	  mDirectChild = (ViewGroup) child;
	}
	// 还没有子 View 时无需建立位置表
	if (mDirectChild == null) {
	  return;
	}
	int count = mDirectChild.getChildCount();
	TreeMap<Integer, Integer> mapPosTagOfChilds = new TreeMap<>();
	for (int pos = 0; pos < count; pos++) {
	  View child = mDirectChild.getChildAt(pos);
	  child.setTag(pos);
	  // Each child is tagged with its index and keyed by its top. Equal tops overwrite each other:
	  // tops 0, 100, 100, 250 give {0:0, 100:2, 250:3}.
	  mapPosTagOfChilds.put(child.getTop(), pos);
	}
	mMapPosTagOfChilds = mapPosTagOfChilds;
  }

  TreeMap<Integer, Integer> mMapPosTagOfChilds;

  /**
   * 按 top 从小到大排序后，取 mDirectChild 中第 positionTagOfDirectChild 个子 View
   *
   * @param positionTagOfDirectChild 在mDirectChild中的位置
   */
  private View getChildByPosition(int positionTagOfDirectChild) {
	View returnView = null;
	if (isMapEmpty()) return null;
	// Picks the Nth smallest top and finds the child carrying its index tag. Tags match with
	// equals, so an Integer tag matches; N past the map size returns null.
	if (mMapPosTagOfChilds.keySet().size() > positionTagOfDirectChild) {
	  Integer posY = (Integer) mMapPosTagOfChilds.keySet().toArray()[positionTagOfDirectChild];
	  Integer posTag = mMapPosTagOfChilds.get(posY);
	  returnView = mDirectChild.findViewWithTag(posTag);
	}
	return returnView;
  }

  @Override
  public void scrollTo(int x, int y) {
	if (mDirectChild != null) {
	  mDirectChild.scrollTo(x, y);
	} else {
	  initX = x;
	  initY = y;
	}
	if (mHasHead && mHeadView != null)
	  reflashHeadView();
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
	return super.onInterceptTouchEvent(ev);
  }

  public void setHeads(int[] headPositions) {
	// Positions are sorted ascending and duplicates are kept. The overlay is created and refreshed
	// only while no header is shown; otherwise the new list takes effect on the next scroll.
	mHeadPositions.clear();
	for (int head : headPositions) {
	  mHeadPositions.add(head);
	}
	Collections.sort(mHeadPositions);
	if (mHeadPositions.size() > 0 && !mHasHead) {
	  if (mHeadView == null) {
		mHeadView = new ImageView(getContext());
		addView(mHeadView);
	  }
	  reflashHeadView();
	}
  }

  public int getFirstVisiblePosition() {
	// Returns the first child in top order whose bottom lies below the scroll offset: with scrollY
	// 150 and bottoms 100 and 200 it returns 1. It returns -1 when none qualify and 0 when there
	// is no content.
	int topVisiblePosition = 0;
	if (mDirectChild != null && mDirectChild instanceof ViewGroup) {
	  int childCount = mDirectChild.getChildCount();
	  for (int index = 0; index < childCount; index++) {
		View child = getChildByPosition(index);
		if (child == null) Lg.e(TAG, "getFirstVisiblePosition: null pos " + index);
		else if ((child.getBottom() - mDirectChild.getScrollY()) > 0) {
		  return index;
		}
	  }
	  topVisiblePosition = -1;
	}
	return topVisiblePosition;
  }

  public View getLastView() {
	// Returns the child with the greatest top.
	if (isMapEmpty()) return null;
	Integer posY = mMapPosTagOfChilds.lastKey();
	Integer posTag = mMapPosTagOfChilds.get(posY);
	return mDirectChild.findViewWithTag(posTag);
  }

  private boolean isMapEmpty() {
	return mMapPosTagOfChilds == null || mMapPosTagOfChilds.keySet() == null || mMapPosTagOfChilds.keySet().size() == 0;
  }

/*==============================以下为Head处理相关方法==============================*/

  public int getHeadPositionOfSection(int index) {
	// Returns -1 past the end of the header list.
	if (mHeadPositions != null && mHeadPositions.size() > index) {
	  return mHeadPositions.get(index);
	}
	return -1;
  }

  public int getIndexOfPosition(int position) {
	// Returns the list index of the last header at or before position: with heads [0,5,9],
	// position 6 gives 1, and -1 gives -1. indexOf makes duplicate heads resolve to their first
	// occurrence.
	if (mHeadPositions == null || mHeadPositions.size() <= 0 || mHeadPositions.get(0) > position) {
	  return -1;
	} else {
	  Integer index = mHeadPositions.get(0);
	  for (Integer pos : mHeadPositions) {
		if (pos > position) {
		  return mHeadPositions.indexOf(index);
		} else {
		  index = pos;
		}
	  }
	  return mHeadPositions.size() - 1;
	}
  }

  public int getHeadPosition(int position) {
	// Same scan, but it returns the header position itself: with heads [0,5,9], 6 gives 5 and 12
	// gives 9.
	if (mHeadPositions == null || mHeadPositions.size() <= 0 || mHeadPositions.get(0) > position) {
	  return -1;
	} else {
	  Integer index = mHeadPositions.get(0);
	  for (Integer pos : mHeadPositions) {
		if (pos > position) {
		  return index;
		} else {
		  index = pos;
		}
	  }
	  return mHeadPositions.get(mHeadPositions.size() - 1);
	}
  }

  public int getHeadState(int firstVisiblePosition, int headPosition) {
	// The state depends on whether the first visible child is the last one before the next
	// section's header. If so, and the overlay already shows this section, the gap from that
	// child's bottom to the viewport top is compared with the header height. A bottom at 30 with a
	// 50 px header gives an offset of -20 and PUSHING.
	if (mDirectChild == null || !(mDirectChild instanceof ViewGroup) || mDirectChild.getChildCount() <= firstVisiblePosition) {
	  return HEAD_GONG;
	}

	int sectionIndex = getIndexOfPosition(firstVisiblePosition);
	if (sectionIndex < 0) {
	  return HEAD_GONG;
	}
	sectionIndex++;
	// This is the next section's header position, or -1 when the current section is the last one.
	int nextHeadPosition = getHeadPositionOfSection(sectionIndex);
	if (nextHeadPosition != -1) {
	  if (firstVisiblePosition == nextHeadPosition - 1 && nextHeadPosition <= mDirectChild.getChildCount()) {
		if (mCurHeadPosition != headPosition) {
		  return HEAD_VISIBLE;
		} else {
		  View childView = getChildByPosition(firstVisiblePosition);
		  if (childView == null) {
			return HEAD_GONG;
		  }
		  int top = childView.getBottom() - mDirectChild.getScrollY();
		  if (top < mHeadHeight) {
			mHeadOffsetY = top - mHeadHeight;
			return HEAD_PUSHING;
		  }
		}
	  }
	}
	// Any non-pushing outcome resets the offset to 0.
	mHeadOffsetY = 0;
	if (mCurHeadPosition == headPosition) {
	  return HEAD_DISPLAY;
	}
	return HEAD_VISIBLE;
  }

  /**
   * Copies the header child's geometry, snapshots it, and marks it as the shown header.
   * requestLayout then lets onLayout place the overlay. A null snapshot leaves all header state
   * unchanged.
   */
  private void changeHeaderView(int headPosition) {
	Lg.e(TAG, "changeHeaderView");
	if (headPosition < 0) {
	  return;
	}
	View headChild = getChildByPosition(headPosition);
	if (headChild != null) {
	  mHeadLeft = headChild.getLeft();
	  mHeadTop = headChild.getTop();

	  mHeadWidth = headChild.getMeasuredWidth();
	  mHeadHeight = headChild.getMeasuredHeight();

	  mHeadBitmap = getHeadBitmap(headChild);
	  if (mHeadBitmap != null) {
		((ImageView) mHeadView).setImageBitmap(mHeadBitmap);
		mHeadView.setLayoutParams(new FrameLayout.LayoutParams(headChild.getMeasuredWidth(), headChild.getMeasuredHeight()));
		mHeadView.setTag("header");
		mHeadView.setVisibility(View.VISIBLE);
		mHasHead = true;
		mCurHeadPosition = headPosition;
		requestLayout();
	  }
	}
  }

  public Bitmap getHeadBitmap(View view) {
	// The bitmap is the view's own drawing cache, so it is not copied; dispatchDraw handles the
	// case where it has been recycled.
	view.setDrawingCacheEnabled(true);
	view.buildDrawingCache();
	Bitmap bitmap = view.getDrawingCache();
	return bitmap;
  }

  private void reflashHeadView() {
	// DISPLAY re-snapshots only after GONE, because the overlay was hidden; after PUSHING it only
	// relayouts to bring the offset back to 0. VISIBLE always re-snapshots, and PUSHING relayouts
	// with the negative offset.
	if (mHeadView == null || mDirectChild == null || mDirectChild.getChildCount() == 0) {
	  return;
	}

	int firstVisiblePosition = getFirstVisiblePosition();
	int curHeadPosition = getHeadPosition(firstVisiblePosition);
	Lg.e(TAG, "mCurHeadPosition=" + curHeadPosition + " firstVisiblePosition=" + firstVisiblePosition);
	final int preHeadViewState = headViewState;
	headViewState = getHeadState(firstVisiblePosition, curHeadPosition);

	switch (headViewState) {
	  case HEAD_GONG:
		if (mHeadView.getVisibility() != View.GONE) {
		  Lg.e(TAG, "reflashHeadView: HEAD_GONG");
		  mHeadView.setVisibility(View.GONE);
		}

		break;
	  case HEAD_DISPLAY:
		if (preHeadViewState == HEAD_GONG) {
		  Lg.e(TAG, "reflashHeadView: HEAD_DISPLAY pre is gone");
		  changeHeaderView(curHeadPosition);
		} else if (preHeadViewState == HEAD_PUSHING) {
		  Lg.e(TAG, "reflashHeadView: HEAD_DISPLAY pre is pushing");
		  requestLayout();
		}
		break;
	  case HEAD_VISIBLE:
		Lg.e(TAG, "reflashHeadView: HEAD_VISIBLE");
		changeHeaderView(curHeadPosition);
		break;
	  case HEAD_PUSHING:
		Lg.e(TAG, "reflashHeadView: HEAD_PUSHING");
		mHeadView.setVisibility(View.VISIBLE);
		requestLayout();
		break;
	}

  }

}
