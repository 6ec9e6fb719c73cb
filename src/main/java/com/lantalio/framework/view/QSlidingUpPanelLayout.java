/*
 * Lays out two stacked children, a top area and a slideable panel below it, and animates the panel
 * between three resting offsets: expanded at the top, anchored near the top and collapsed near the
 * bottom. The field mPanelHeight holds the panel's top offset. onMeasure gives the first child
 * that height and the second child the rest, and onLayout places the second child at that offset.
 * collapsePane and expandPanel run an Animation whose every frame rewrites mPanelHeight and calls
 * requestLayout, so the motion comes from repeated measure and layout passes. Touches reach a
 * gesture detector through dispatchTouchEvent, onInterceptTouchEvent and onTouchEvent, and its
 * tap, scroll and fling callbacks pick an animation from the current SlideState.
 */
package com.lantalio.framework.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v4.view.MotionEventCompat;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.Transformation;

import com.lantalio.framework.R;
import com.lantalio.tools.log.NewUELog;
import com.lantalio.tools.log.QLog;
import com.lantalio.tools.log.UELog;

/**
 * 可以滑动的view容器，可上滑下滑
 *
 */
public class QSlidingUpPanelLayout extends ViewGroup implements GestureDetector.OnGestureListener {

    private static final String TAG = QSlidingUpPanelLayout.class.getSimpleName();
    /**
     * 滑动过程中父布局中的view的高度
     */
    public static int DEFAULT_PANEL_HEIGHT = 10;
    /**
     * 滑动之后向下滑动停靠状态下包括dragview的顶端距离顶部的值
     */
    private int DEFAULT_BOTTOM_HEIGHT = 100;
    /**
     * 滑动布局中的drag view
     */
    View mDragView;
    /**
     * 滑动布局中的handle view
     */
    View mActionView;
    /**
     * When true, onMeasure gives every child the full height and marks none slideable, onLayout
     * pins all children to the top padding, and both animation methods return without moving
     * anything.
     */
    private boolean mAlwaysExpanded = false;
    /**
     * Top offset of the slideable panel in pixels, and also the height measured for the first
     * child. The value -1 means unset and is replaced in the constructor by DEFAULT_PANEL_HEIGHT.
     * Animations rewrite it on every frame.
     */
    int mPanelHeight = -1;
    /**
     * Display density, used to turn the 100 dp bottom margin into pixels and to derive animation
     * durations from travel distance.
     */
    private final float density;
    /**
     * 布局中是否可以滑动的判断
     */
    private boolean mCanSlide;
    /**
     * Final and set to true in the constructor, so onTouchEvent's sliding check depends on
     * mCanSlide alone.
     */
    private final boolean mIsSlidingEnabled;
    /**
     * 滑动的临界点像素大小
     */
    private final int mScrollTouchSlop;
    /**
     * xml中的可滑动view的资源id
     */
    private int mDragViewResId = -1;
    /**
     * Resource id of the action view, read with the drag view id in the constructor and resolved
     * in onFinishInflate; -1 leaves mActionView null.
     */
    private int mActionViewResId = -1;
    /**
     * 是否拦截子控件的touch分发，拦截之后交给自己的onTouchEvent方法处理
     */
    private boolean interceptDrag = false;
    /**
     * Recomputed by dispatchTouchEvent for each event that lands on the drag view; while true,
     * onInterceptTouchEvent takes every event except up and cancel away from the children.
     */
    private boolean interceptTab = false;
    /**
     * 滑动布局当前状态的枚举 包括扩容展开，常态，收缩折叠
     */
    SlideState mSlideState = SlideState.ANCHORED;
    /**
     * The second child as found by the latest onMeasure, or null when that child is gone or
     * mAlwaysExpanded is set; animations run on it and hit tests use its bounds.
     */
    View mSlideableView;
    /**
     * Gates only the downward scroll or fling from anchored to collapsed; taps and direct calls to
     * collapsePane ignore it.
     */
    private boolean canSlideDown = false;
    /**
     * Receives per-frame progress and end-state callbacks; the drag and action view visibility
     * switches inside both animations are applied only while it is set.
     */
    PanelSlideListener mPanelSlideListener;
    /**
     * Created only outside edit mode; it routes tap, scroll and fling callbacks back into this
     * class's listener methods.
     */
    private GestureDetectorCompat mDetector;
    private boolean mFirstLayout = true;
    private SizeChangedListener mSizeChangedListener;
    /**
     * True from the start of an animation until its last frame. While set, every touch is
     * intercepted, onTouchEvent stops feeding the detector and onScroll returns early.
     */
    boolean isAnimationing = false;
    /**
     * Quintic ease-out: f(0)=0, f(1)=1 and f(0.5)=(-0.5)^5+1=0.96875, so almost all of the travel
     * happens in the first half of the duration.
     */
    private static final Interpolator sInterpolator = new Interpolator() {
        public float getInterpolation(float t) {// f(t)=(t-1)^5+1
            t -= 1.0f;
            return t * t * t * t * t + 1.0f;
        }
    };
    /**
     * Loggers that record the final state under an up_ or down_ prefix when each animation ends.
     */
    UELog logger;
    NewUELog newLog;

    public QSlidingUpPanelLayout(Context context) {
        this(context, null);
    }


    public QSlidingUpPanelLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 构造函数
     *
     * @param context
     * @param attrs
     * @param defStyle
     */
    public QSlidingUpPanelLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        logger = new UELog(context);
        newLog = new NewUELog(context);
        // The drag and action view ids come from the styled attributes at indices 4 and 5; -1
        // means none was given, and onFinishInflate then skips the lookup.
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs,
                    R.styleable.pub_fw_SlidingUpPanelLayout);
            if (ta != null) {
                mDragViewResId = ta.getResourceId(4, -1);
                mActionViewResId = ta
                        .getResourceId(5,
                                -1);
            }
            ta.recycle();
        }
        final Resources res = context.getResources();
        density = res.getDisplayMetrics().density;
        // mPanelHeight still holds its initial -1 here, so the panel always starts at the shared
        // DEFAULT_PANEL_HEIGHT.
        if (mPanelHeight == -1) {
            mPanelHeight = DEFAULT_PANEL_HEIGHT;
        }
        // Converts 100 dp to pixels with rounding: at density 2.0 it becomes (int)(200 + 0.5) =
        // 200, at 1.5 it becomes (int)(150.5) = 150.
        DEFAULT_BOTTOM_HEIGHT = (int) (DEFAULT_BOTTOM_HEIGHT * this.density + 0.5F);
        setWillNotDraw(false);
        mCanSlide = true;
        mIsSlidingEnabled = true;
        mScrollTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The layout editor preview gets no gesture detector.
        if (!isInEditMode()) {
            mDetector = new GestureDetectorCompat(context, this);
        }
    }

    @Override
    protected void onFinishInflate() {
        // Children exist only after inflation, so the id lookups happen here rather than in the
        // constructor.
        super.onFinishInflate();
        if (mDragViewResId != -1)
            mDragView = findViewById(mDragViewResId);
        if (mActionViewResId != -1)
            mActionView = findViewById(mActionViewResId);

    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // Both dimensions must be exact because the panel split is computed from the full height;
        // the layout editor is exempt from this check.
        if (!isInEditMode()) {
            if (widthMode != MeasureSpec.EXACTLY)
                throw new IllegalStateException(
                        "Width must have an exact value or MATCH_PARENT");
            if (heightMode != MeasureSpec.EXACTLY)
                throw new IllegalStateException(
                        "Height must have an exact value or MATCH_PARENT");
        }

        final int layoutHeight = heightSize - getPaddingTop()
                - getPaddingBottom();

        int panelHeight = mPanelHeight;
        // Determine how much of the panels to reveal.
        int childCount = getChildCount();
        // With more than two children only an error is logged and the gone check is skipped; the
        // loop below still measures every child.
        if (childCount > 2) {
            QLog.e(TAG, "onMeasure: More than two child views are not supported.");
        } else {
            // When the second child is gone, the local panelHeight becomes 0, and that is the
            // height the first child is then measured with.
            View child = getChildAt(1);
            if (child.getVisibility() == View.GONE)
                panelHeight = 0;
        }
        // Both are recomputed on each pass, so toggling child visibility or mAlwaysExpanded takes
        // effect on the next measure.
        mSlideableView = null;
        mCanSlide = false;
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            final LayoutParams lp = (LayoutParams) child.getLayoutParams();
            if (child.getVisibility() == GONE) {
                lp.dimWhenOffset = false;
                continue;
            }
            // Example: with 1000 px of content height and mPanelHeight 300, the first child gets
            // 300 and the second 700; children at index 2 and above also get 300.
            int height = layoutHeight;
            if (!mAlwaysExpanded)
                if (i == 1) {
                    lp.slideable = true;
                    lp.dimWhenOffset = true;
                    mSlideableView = child;
                    mCanSlide = true;
                    height = layoutHeight - panelHeight;
                } else {
                    height = panelHeight;
                }

            // MATCH_PARENT and WRAP_CONTENT use the computed size with EXACTLY and AT_MOST; a
            // fixed size is passed through as EXACTLY.
            int childWidthSpec;
            if (lp.width == LayoutParams.WRAP_CONTENT)
                childWidthSpec = MeasureSpec.makeMeasureSpec(widthSize,
                        MeasureSpec.AT_MOST);
            else if (lp.width == LayoutParams.MATCH_PARENT)
                childWidthSpec = MeasureSpec.makeMeasureSpec(widthSize,
                        MeasureSpec.EXACTLY);
            else
                childWidthSpec = MeasureSpec.makeMeasureSpec(lp.width,
                        MeasureSpec.EXACTLY);
            // Heights follow the same rule, so a child with a fixed height keeps it even when the
            // panel split would give it less or more.
            int childHeightSpec;
            if (lp.height == LayoutParams.WRAP_CONTENT)
                childHeightSpec = MeasureSpec.makeMeasureSpec(height,
                        MeasureSpec.AT_MOST);
            else
                if (lp.height == LayoutParams.MATCH_PARENT)
                    childHeightSpec = MeasureSpec.makeMeasureSpec(height,
                            MeasureSpec.EXACTLY);
                else
                    childHeightSpec = MeasureSpec.makeMeasureSpec(lp.height,
                            MeasureSpec.EXACTLY);
            child.measure(childWidthSpec, childHeightSpec);
        }
        setMeasuredDimension(widthSize, heightSize);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        final int paddingLeft = getPaddingLeft();
        final int paddingTop = getPaddingTop();
        final int count = getChildCount();

        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);

            if (child.getVisibility() == GONE) {
                continue;
            }

            final LayoutParams lp = (LayoutParams) child.getLayoutParams();

            // Non-slideable children sit at the top padding. The slideable child starts at
            // mPanelHeight, measured from the view's top edge without adding the top padding.
            int childTop = paddingTop;
            final int height = child.getMeasuredHeight();
            if (lp.slideable && !mAlwaysExpanded) {
                childTop = mPanelHeight;
            }
            // childTop now holds the bottom edge, and the layout call uses childTop - height as
            // the top.
            childTop += height;

            final int childLeft = paddingLeft;
            final int width = child.getMeasuredWidth();
            // Child view
            child.layout(childLeft, childTop - height, childLeft + width,
                    childTop);
        }

        mFirstLayout = false;
    }

    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mSizeChangedListener != null) {
            mSizeChangedListener.onSizeChanged(w, h, oldw, oldh);
        }
        // The size listener hears every change first. Any drop in height then calls expandPanel(),
        // which animates only while mPanelHeight is above 0.
        if (h < oldh) {
            expandPanel();
        }
    }

    public void setSizeChangedListener(SizeChangedListener listener) {
        mSizeChangedListener = listener;
    }


    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // During an animation, children receive nothing.
        if (isAnimationing) {
            return true;
        }
        final int action = MotionEventCompat.getActionMasked(ev);
        // Up and cancel are never intercepted, even when the touch is on the drag view.
        if (action == MotionEvent.ACTION_CANCEL
                || action == MotionEvent.ACTION_UP) {
            return false;
        }
        if (interceptTab) {
            return true;
        }
        final float x = ev.getX();
        final float y = ev.getY();

        // Once this view group intercepts, it is not asked again for the rest of that gesture, so
        // a value set on ACTION_DOWN stays in effect for onTouchEvent until the next gesture.
        interceptDrag = false;
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                // Only a press that starts on the panel while collapsed is taken over; in the
                // other states dispatchTouchEvent already feeds panel touches to the detector.
                if (isViewHit(mSlideableView, (int) x, (int) y)
                        && mSlideState == SlideState.COLLAPSED) {
                    interceptDrag = true;
                }
                break;
            }

        }

        return interceptDrag;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Recomputed for every event, so it reflects only where the current event lands.
        interceptTab = false;
        if (isViewHit(mDragView, (int) event.getX(), (int) event.getY())) {
            interceptTab = true;
        }
        // On the drag view the detector sees the event first; if it reports the event as handled,
        // children never receive it.
        if (interceptTab && mDetector.onTouchEvent(event)) {
            return true;
        }
        // When the panel is anchored or expanded, events on the panel also go through the
        // detector, and a consumed event stops here.
        if (mSlideState != SlideState.COLLAPSED
                && isViewHit(mSlideableView, (int) event.getX(),
                (int) event.getY()) && mDetector.onTouchEvent(event)) {
            return true;
        }

        return super.dispatchTouchEvent(event);
    }


    public boolean onTouchEvent(MotionEvent ev) {
        if (!mCanSlide || !mIsSlidingEnabled) {
            return super.onTouchEvent(ev);
        } else {
            // Only gestures that onInterceptTouchEvent took over on ACTION_DOWN feed the detector
            // here; returning true keeps this view as the touch target for the rest of the
            // gesture.
            if (interceptDrag && !isAnimationing) {
                mDetector.onTouchEvent(ev);
            }

            return true;
        }
    }

    public boolean isExpanded() {
        return mSlideState == SlideState.EXPANDED;
    }

    public boolean isAnchored() {
        return mSlideState == SlideState.ANCHORED;
    }

    public boolean isCollapsed() {
        return mSlideState == SlideState.COLLAPSED;
    }

    /**
     * Changes only the state flag: it moves nothing and calls no listener, yet later taps and
     * gestures choose their animation from it.
     */
    public void setSlideState(SlideState state) {
        mSlideState = state;
    }

    /**
     * Set a listener to be notified of panel events.
     *
     * @param listener
     */
    public void setPanelSlideListener(PanelSlideListener listener) {
        mPanelSlideListener = listener;
    }

    /**
     * set panel visible height
     */
    public void setPanelHeight(int length) {
        // DEFAULT_PANEL_HEIGHT is static, so this also changes the anchored target for every other
        // instance; requestLayout then moves the panel without animation.
        DEFAULT_PANEL_HEIGHT = length;
        mPanelHeight = length;
        requestLayout();
    }

    /**
     * set whether panel can slide down
     *
     * @param canSlieddown
     */
    public void setCanSlideDown(boolean canSlieddown) {
        canSlideDown = canSlieddown;
    }

    public void setAlwaysExpanded(boolean _alwaysExpanded) {
        mAlwaysExpanded = _alwaysExpanded;
        // Hiding the drag view and the relayout are the only immediate effects; onMeasure then
        // stops splitting the height.
        if (mAlwaysExpanded) {
            if (mDragView != null)
                mDragView.setVisibility(GONE);
        }
        requestLayout();

    }

    /**
     * Animates the panel's top offset down from mPanelHeight to pxheight, ending in finalState.
     * Every path returns false, and when the target is not below the current offset it returns at
     * once without animating or changing the state.
     */
    public boolean collapsePane(final int pxheight,
                                final SlideState finalState) {

        if (!mAlwaysExpanded) {
            isAnimationing = true;
            // Travel distance in pixels; for example, moving from 10 to 1400 gives 1390.
            final int measuredHeight = pxheight - mPanelHeight;
            if (measuredHeight <= 0) {
                isAnimationing = false;
                return false;
            }
            Animation a = new Animation() {
                @Override
                protected void applyTransformation(float interpolatedTime, final Transformation t) {
                    if (mPanelSlideListener != null) {
                        mPanelSlideListener.onPanelSlide(finalState, interpolatedTime);
                    }

                    if (interpolatedTime < 1.0f) {
                        if (mPanelSlideListener != null) {
                            // Once interpolated time reaches 0.5 (about 13% of the duration under
                            // the quintic curve), anchoring shows the drag view and collapsing
                            // hides the action view.
                            if (finalState == SlideState.ANCHORED && interpolatedTime >= 0.5) {
                                if (mDragView != null)
                                    mDragView.setVisibility(VISIBLE);
                            }
                            if (finalState == SlideState.COLLAPSED && interpolatedTime >= 0.5) {
                                if (mActionView != null)
                                    mActionView.setVisibility(GONE);
                            }
                        }

                        // Moves from the start offset toward pxheight: with pxheight 1400 and
                        // travel 1390, interpolated time 0.5 gives 1400 - 695 = 705.
                        mPanelHeight = (int) (pxheight - measuredHeight * (1 - interpolatedTime));

                    } else {
                        // The last frame sets the state, fires the matching end callback, clears
                        // isAnimationing and snaps mPanelHeight to exactly pxheight, dropping any
                        // truncation from the int casts.
                        mSlideState = finalState;
                        if (mPanelSlideListener != null) {
                            if (mSlideState == SlideState.COLLAPSED)
                                mPanelSlideListener.onPanelCollapsed(mSlideableView);
                            else
                                if (mSlideState == SlideState.ANCHORED)
                                    mPanelSlideListener.onPanelAnchored(mSlideableView);

                        }
                        isAnimationing = false;
                        mPanelHeight = pxheight;

                    }
                    // Each frame triggers a relayout, so the panel moves through onMeasure and
                    // onLayout rather than through the Transformation.
                    requestLayout();
                }

                @Override
                public boolean willChangeBounds() {
                    return true;
                }
            };
            /**
             * 动画监听器
             */
            a.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Logs the move with a down_ prefix and the final state name once the
                    // animation has finished.
                    logger.log(UELog.getSecond(), getContext().getClass().getSimpleName(), "down_" + finalState.toString(), QSlidingUpPanelLayout.this);
                    newLog.log("", "down_" + finalState.toString(), QSlidingUpPanelLayout.this);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            /**
             * 动画长度
             */
            a.setDuration((long) (measuredHeight / density));
            a.setInterpolator(sInterpolator);
            // The animation is attached to the slideable view chosen by the last measure pass.
            mSlideableView.startAnimation(a);
        }

        return false;
    }

    /**
     * Targets the measured height minus the converted 100 dp margin, for example 1600 - 200 =
     * 1400, leaving 200 px of the panel inside the view's bottom edge.
     */
    public boolean collapsePane() {
        return collapsePane(getMeasuredHeight() - DEFAULT_BOTTOM_HEIGHT, SlideState.COLLAPSED);
    }

    /**
     * Works only as a downward move, such as from expanded at offset 0; when the panel is already
     * at or below DEFAULT_PANEL_HEIGHT it returns false without moving.
     */
    public boolean collapsePanelToAnchred() {
        return collapsePane(DEFAULT_PANEL_HEIGHT, SlideState.ANCHORED);
    }

    /**
     * Mirror of collapsePane for upward moves: it animates mPanelHeight down to finalheight, needs
     * the current offset to be larger than the target, and returns false on every path.
     */
    public boolean expandPanel(final int finalheight, final SlideState finalstate) {

        if (!mAlwaysExpanded) {
            isAnimationing = true;
            // Upward travel; for example, moving from collapsed at 1400 to anchored at 10 gives
            // 1390.
            final int measuredHeight = mPanelHeight - finalheight;
            if (measuredHeight <= 0) {
                isAnimationing = false;
                return false;
            }

            Animation a = new Animation() {
                @Override
                protected void applyTransformation(float interpolatedTime, final Transformation t) {
                    if (mPanelSlideListener != null) {
                        // Listeners get the interpolated time as the offset, as in collapsePane.
                        mPanelSlideListener.onPanelSlide(finalstate, interpolatedTime);
                    }

                    if (interpolatedTime < 1.0f) {
                        if (mPanelSlideListener != null) {
                            // Once interpolated time reaches 0.5, expanding hides the drag view
                            // and anchoring shows the action view, again only while a listener is
                            // set.
                            if (finalstate == SlideState.EXPANDED && interpolatedTime >= 0.5) {
                                if (mDragView != null)
                                    mDragView.setVisibility(GONE);
                            }
                            if (finalstate == SlideState.ANCHORED && interpolatedTime >= 0.5) {
                                if (mActionView != null)
                                    mActionView.setVisibility(VISIBLE);
                            }
                        }

                        // Example: with travel 1390 and finalheight 10, interpolated time 0.5
                        // gives 695 + 10 = 705, and at 1.0 the else branch sets exactly 10.
                        mPanelHeight = (int) (measuredHeight * (1 - interpolatedTime)) + finalheight;

                    } else {
                        isAnimationing = false;
                        mSlideState = finalstate;
                        if (mPanelSlideListener != null) {
                            if (mSlideState == SlideState.EXPANDED)
                                mPanelSlideListener.onPanelExpanded(mSlideableView);
                            if (mSlideState == SlideState.ANCHORED)
                                mPanelSlideListener.onPanelAnchored(mSlideableView);
                        }
                        mPanelHeight = finalheight;
                    }

                    requestLayout();
                }

                @Override
                public boolean willChangeBounds() {
                    return true;
                }
            };

            /**
             * 动画监听器
             */
            a.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The action view is made visible at the end of every upward animation,
                    // whatever the final state.
                    if (mActionView != null)
                        mActionView.setVisibility(VISIBLE);

                    logger.log(UELog.getSecond(), getContext().getClass().getSimpleName(), "up_" + finalstate.toString(), QSlidingUpPanelLayout.this);
                    newLog.log("", "up_" + finalstate.toString(), QSlidingUpPanelLayout.this);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            /**
             * 动画长度
             */
            a.setDuration((long) (measuredHeight / density));
            a.setInterpolator(sInterpolator);
            mSlideableView.startAnimation(a);
            return false;
        }

        return false;
    }

    /**
     * Expands to offset 0; onSizeChanged also calls this when the height shrinks.
     */
    public boolean expandPanel() {
        return expandPanel(0, SlideState.EXPANDED);
    }


    /**
     * x and y are relative to this layout, and adding its screen position puts them in the same
     * frame as the target's screen bounds. Left and top edges count as hits, right and bottom
     * edges do not. Example: a layout at (0,100) and a touch at (50,20) give (50,120), which hits
     * a view at (0,120) of size 100x40.
     */
    private boolean isViewHit(View view, int x, int y) {
        if (view == null) {
            return false;
        }
        int[] viewLocation = new int[2];
        view.getLocationOnScreen(viewLocation);
        int[] parentLocation = new int[2];
        this.getLocationOnScreen(parentLocation);
        int screenX = parentLocation[0] + x;
        int screenY = parentLocation[1] + y;
        return screenX >= viewLocation[0]
                && screenX < viewLocation[0] + view.getWidth()
                && screenY >= viewLocation[1]
                && screenY < viewLocation[1] + view.getHeight();
    }

    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        // Children without params default to MATCH_PARENT in both directions.
        return new LayoutParams();
    }

    protected ViewGroup.LayoutParams generateLayoutParams(
            ViewGroup.LayoutParams p) {
        // Margin params keep their margins when converted; other params keep only their width and
        // height.
        return (p instanceof ViewGroup.MarginLayoutParams ? new LayoutParams(
                (ViewGroup.MarginLayoutParams) p) : new LayoutParams(p));
    }

    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Params of any other type are rejected, so added children get converted params, and
        // onMeasure and onLayout can cast to LayoutParams.
        return ((p instanceof LayoutParams) && (super.checkLayoutParams(p)));
    }

    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    public boolean onDown(MotionEvent motionEvent) {
        // The detector's result for ACTION_DOWN comes from this value, so false lets
        // dispatchTouchEvent pass the down event on to the children.
        return false;
    }

    @Override
    public void onShowPress(MotionEvent motionEvent) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        // A tap on the drag view while anchored collapses the panel, and any tap the detector sees
        // while collapsed anchors it. Returning false lets the up event continue to the children.
        if (mSlideState == SlideState.ANCHORED && interceptTab) {
            collapsePane(getMeasuredHeight() - DEFAULT_BOTTOM_HEIGHT, SlideState.COLLAPSED);
        } else
            if (mSlideState == SlideState.COLLAPSED) {
                expandPanel(DEFAULT_PANEL_HEIGHT, SlideState.ANCHORED);
            }

        return false;
    }

    @Override
    public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent2,
                            float v, float v2) {

        if (isAnimationing)
            return false;
        if (motionEvent == null || motionEvent2 == null)
            return false;

        // Distances span the whole gesture from its down event, not just the last step.
        float distanceX = Math.abs(motionEvent2.getX()
                - motionEvent.getX()), distanceY = Math.abs(motionEvent2.getY()
                - motionEvent.getY());
        // Mostly horizontal moves and moves shorter than the touch slop are ignored, and comparing
        // squares avoids a square root. Example: slop 16 and a move of (5, 12) give 25 + 144 = 169
        // < 256, so nothing happens.
        if (distanceX > distanceY
                || distanceX * distanceX + distanceY * distanceY < mScrollTouchSlop
                * mScrollTouchSlop)
            return false;
        // Scrolling acts only from the anchored state: upward expands to 0, and downward collapses
        // only when canSlideDown is set. Returning true makes dispatchTouchEvent consume the
        // event.
        if (mSlideState == SlideState.ANCHORED) {
            float dY = motionEvent2.getY() - motionEvent.getY();
            if (dY < 0) {
                expandPanel(0, SlideState.EXPANDED);
                QLog.e(TAG, "expand to 0:onScroll");
                return true;
            } else if (dY > 0 && canSlideDown) {
                collapsePane(getMeasuredHeight() - DEFAULT_BOTTOM_HEIGHT,
                        SlideState.COLLAPSED);
                return true;
            }
        }

        return false;

    }


    @Override
    public void onLongPress(MotionEvent motionEvent) {

    }

    /**
     * Applies the same distance filter as onScroll but does not check isAnimationing, and it also
     * handles the expanded and collapsed states.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float v, float v2) {
        if (e1 == null || e2 == null)
            return false;

        float distanceX = Math.abs(e2.getX() - e1.getX()), distanceY = Math.abs(e2.getY() - e1.getY());
        if (distanceX > distanceY
                || distanceX * distanceX + distanceY * distanceY < mScrollTouchSlop * mScrollTouchSlop)
            return false;
        if (mSlideState == SlideState.ANCHORED) {
            float dY = e2.getY() - e1.getY();
            if (dY < 0) {
                expandPanel(0, SlideState.EXPANDED);
                QLog.e(TAG, "expand to 0:onFling");
                return true;
            } else if (dY > 0 && canSlideDown) {
                collapsePane(getMeasuredHeight() - DEFAULT_BOTTOM_HEIGHT,
                        SlideState.COLLAPSED);
                return true;
            }
        } else if (mSlideState == SlideState.EXPANDED) {
            float dY = e2.getY() - e1.getY();
            if (dY > 0) {
                // A downward fling from expanded anchors the panel only when the panel's first
                // child sits at scroll position 0; otherwise the fling is left unhandled. This
                // cast requires the slideable view to be a ViewGroup.
                if (((ViewGroup) mSlideableView).getChildAt(0) != null
                        && ((ViewGroup) mSlideableView).getChildAt(0).getScrollY() == 0) {
                    collapsePane(DEFAULT_PANEL_HEIGHT, SlideState.ANCHORED);
                    return true;
                }
            }
        } else if (mSlideState == SlideState.COLLAPSED) {
            // From collapsed, only an upward fling counts, and it anchors rather than fully
            // expanding.
            float dY = e2.getY() - e1.getY();
            if (dY < 0) {
                expandPanel(DEFAULT_PANEL_HEIGHT, SlideState.ANCHORED);
                return true;
            }
        }

        return false;
    }

    /**
     * ANCHORED is the initial state; only setSlideState and the final frame of an animation change
     * it.
     */
    public static enum SlideState {
        ANCHORED, EXPANDED, COLLAPSED
    }

    /**
     * onMeasure sets slideable and dimWhenOffset on the second child and clears dimWhenOffset on
     * gone children; onLayout offsets a slideable child by mPanelHeight.
     */
    private static class LayoutParams extends ViewGroup.MarginLayoutParams {
        private static final int[] ATTRS = new int[]{android.R.attr.layout_weight};

        public boolean slideable;

        public boolean dimWhenOffset;

        public LayoutParams() {
            super(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        }

        @SuppressWarnings("unused")
        public LayoutParams(int width, int height) {
            super(width, height);
        }

        @SuppressWarnings("unused")
        public LayoutParams(android.view.ViewGroup.LayoutParams source) {
            super(source);
        }

        @SuppressWarnings("unused")
        public LayoutParams(MarginLayoutParams source) {
            super(source);
        }

        @SuppressWarnings("unused")
        public LayoutParams(LayoutParams source) {
            super(source);
        }

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);

            final TypedArray ta = c.obtainStyledAttributes(attrs, ATTRS);
            if (ta != null) {
                ta.recycle();
            }
        }
    }

    /**
     * onPanelSlide runs on every animation frame with the target state; on the last frame at most
     * one of the other three runs, matching the final state.
     */
    public static interface PanelSlideListener {
        public void onPanelSlide(SlideState state, float offset);

        public void onPanelCollapsed(View panel);

        public void onPanelExpanded(View panel);

        public void onPanelAnchored(View panel);
    }

    /**
     * Called from onSizeChanged before the height-shrink check can start expandPanel.
     */
    public static interface SizeChangedListener {
        public void onSizeChanged(int w, int h, int oldw, int oldh);
    }

}
