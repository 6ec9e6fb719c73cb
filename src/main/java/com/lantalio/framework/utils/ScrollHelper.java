/*
 * Keeps a top view and a bottom view floating over a pull-to-refresh list, sliding them out of
 * sight while the estimated scroll offset grows and back in when it shrinks. init picks one of two
 * layout methods. Each stacks the list under two height-reporting containers and adds a header and
 * a footer spacer row whose heights follow the floating views, so list content is not left
 * covered. The list's scroll listener estimates an offset and feeds onScrollPositionChanged, which
 * flips mScrollDirection and posts a 300 ms translation animation. While the top view has a
 * height, the top spacer also holds the list's loading layout.
 */
package com.lantalio.framework.utils;

import android.support.v4.view.ViewCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.handmark.pulltorefresh.library.PullToRefreshListViewForScroll;
import com.handmark.pulltorefresh.library.internal.LoadingLayout;
import com.lantalio.framework.view.ScrollHelperFrameLayout;
import com.lantalio.framework.view.ScrollHelperView;
import com.lantalio.tools.log.QLog;

public class ScrollHelper {

    /**
     * Values of mScrollDirection: -1 means the floating views are shown (translation 0), 1 means
     * they are slid away; the posted animation compares against -1 directly.
     */
    private static final int SCROLL_TO_SHOW = -1;
    private static final int SCROLL_TO_HIDE = 1;
    /**
     * Bounds, converted through BitmapHelper.px, on the offset change per scroll callback that
     * counts as a real drag; smaller changes are jitter and larger ones are jumps that are
     * ignored.
     */
    final static int SCROLL_DIRECTION_CHANGE_THRESHOLD_MIN = BitmapHelper.px(5);
    final static int SCROLL_DIRECTION_CHANGE_THRESHOLD_MAX = BitmapHelper.px(33);
    //目前只作用于固定的两个位置
    public static final int CONTAINNER_TOP = 1;
    public static final int CONTAINNER_BOTTOM = 2;
    View mTopView;
    View mBottumView;
    /**
     * Starts at 0, matching neither direction, so the first qualifying move either way triggers an
     * animation.
     */
    int mScrollDirection = 0;
    /**
     * Starts at -1 so the first reported top height, even 0, differs and is handled; while it is
     * -1 the near-top check in onScroll compares against -2 and never passes.
     */
    int mTopHeight = -1;
    /**
     * Last reported bottom height; it is both the bottom view's hide distance and the footer
     * spacer height while shown.
     */
    int mBottomHeight;
    PullToRefreshListViewForScroll mPtrlv;
    View bottomMarginView; // listview底部占位的view
    LinearLayout topMarginView; // 顶部下拉刷新的view
    private ScrollHelperView mScrollHelperView; // 组建view

    public View getmTopView() {
        return mTopView;
    }

    public void setmTopView(View mTopView) {
        this.mTopView = mTopView;
    }

    /**
     * needReLayout true moves the list into new containers inside its current parent; this
     * constructor never sets mScrollHelperView, so init relayouts the parent either way.
     */
    public ScrollHelper(PullToRefreshListViewForScroll pullListView, View
            topV, View bottomV, Boolean needReLayout) {
        this.mTopView = topV;
        this.mBottumView = bottomV;
        this.mPtrlv = pullListView;
        init(needReLayout);
    }

    /**
     * Takes the list and both floating views from the ScrollHelperView, which then receives the
     * containers directly instead of the list's parent being rebuilt.
     */
    public ScrollHelper(ScrollHelperView scrollHelperView) {
        this.mScrollHelperView = scrollHelperView;
        this.mTopView = scrollHelperView.getmTopView();
        this.mBottumView = scrollHelperView.getmBottomView();
        this.mPtrlv = scrollHelperView.getmPtrlv();
        init(false);
    }

    public View getBottomMarginView() {
        return bottomMarginView;
    }

    public void setBottomMarginView(View bottomMarginView) {
        this.bottomMarginView = bottomMarginView;
    }

    public LinearLayout getTopMarginView() {
        return topMarginView;
    }

    public void setTopMarginView(LinearLayout topMarginView) {
        this.topMarginView = topMarginView;
    }

    @SuppressWarnings("deprecation")
    public void init(boolean needReLayout) {
        // The false branch adds views to mScrollHelperView, which only the ScrollHelperView
        // constructor sets. Without one, the list's own parent is laid out again.
        if (needReLayout || mScrollHelperView == null) {
            reLayout();
        } else {
            normalLayout();
        }
        // Layout must come first: the listener reads the spacer rows and heights that the layout
        // methods set up.
        mPtrlv.setOnScrollListener(new AbsListView.OnScrollListener() {

            // Offset from the previous callback; starts at 0, the top of the list.
            int mScrollPosition;

            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int
                    totalItemCount) {
                int topPosition = 0;
                View firstChild = view.getChildAt(0);
                if (firstChild != null) {
                    int firstVisiblePosition = view.getFirstVisiblePosition();
                    // Assumes every row has the first child's height. Example: first visible
                    // position 3, row height 100, child top -40 gives 3*100 + 40 = 340.
                    topPosition = (firstVisiblePosition * firstChild.getHeight()) + -firstChild.getTop();
                } else {
                    topPosition = 0;
                }
                int delta = topPosition - mScrollPosition;
                int distance = Math.abs(delta);
                // Only moves within the threshold band count, so a large jump such as a data
                // reload or fling skip does not flip the views.
                if (distance >= SCROLL_DIRECTION_CHANGE_THRESHOLD_MIN && distance < SCROLL_DIRECTION_CHANGE_THRESHOLD_MAX) {
                    onScrollPositionChanged(mScrollPosition, topPosition);
                }
                // Near the top (within twice the top height) while hidden, the move is passed on
                // even outside the band, so an upward move there can still bring the views back.
                if (topPosition < mTopHeight * 2 && mScrollDirection == SCROLL_TO_HIDE) {
                    onScrollPositionChanged(mScrollPosition, topPosition);
                }
                // Updated on every callback, including ignored ones, so the next delta is measured
                // from the actual current offset.
                mScrollPosition = topPosition;
            }
        });

    }

    /**
     * 将顶部和底部的view复位
     */
    public void reset() {
        // Jumps straight back with no animation and marks the views as shown, so the next upward
        // move does not re-trigger a show animation; the footer spacer height is left as it is.
        if (mTopView != null) {
            ViewCompat.setTranslationY(mTopView, 0);
        }
        if (mBottumView != null) {
            ViewCompat.setTranslationY(mBottumView, 0);
        }
        this.mScrollDirection = SCROLL_TO_SHOW;
    }

    /**
     * Takes the list out of its parent and puts a frame in its slot that holds the list, the top
     * container and the bottom container. The floating views are detached from wherever they were
     * and placed in those containers.
     */
    public void reLayout() {
        // 底部的view，为了实现view跟随listview滚动
        bottomMarginView = new View(mPtrlv.getContext());
        // 顶部下拉刷新的view
        topMarginView = new LinearLayout(mPtrlv.getContext());
        // 刚开始时候不显示
        topMarginView.setVisibility(View.GONE);
        ViewGroup vg = (ViewGroup) mPtrlv.getParent(); // 获取原父容器
        // Read before removal so the new main container takes the list's exact position among its
        // siblings.
        int index = vg.indexOfChild(mPtrlv); // 获取原listview的位置索引
        // 声明四个容器（main,top,bottom,list）
        // 主容器
        ScrollHelperFrameLayout mainContainer = new ScrollHelperFrameLayout
                (mPtrlv.getContext());
        // 顶部的容器，用于改变顶部下拉刷新的高度和设置mReflectLayout
        ScrollHelperFrameLayout topContainer = new ScrollHelperFrameLayout(mPtrlv.getContext(), new
                ScrollHelperFrameLayout.HeightListenser() {
                    @Override
                    public void setHeightValue(int heightValue, int containnerType) {

                        // Repeated reports of the same height are ignored, so the loading layout
                        // is not rebuilt on every layout pass.
                        if (mTopHeight != heightValue) {
                            if (CONTAINNER_TOP == containnerType) {
                                mTopHeight = heightValue;
                                // A zero top height means there is nothing to leave room for, so
                                // the list shows its own header again and the spacer row is
                                // emptied and hidden.
                                if (mTopHeight == 0) {
                                    // 顶部头部被隐藏
                                    mPtrlv.setHideHeader(false);
                                    if (topMarginView != null) {
                                        topMarginView.setVisibility(View.GONE);
                                        topMarginView.removeAllViews();
                                    }
                                } else {
                                    // 顶部头部出现
                                    mPtrlv.setHideHeader(true);
                                    if (topMarginView != null) {
                                        // 初始化顶部显示内容
                                        topMarginView.setVisibility(View.VISIBLE);
                                        // Emptied first so the loading layout is held only once
                                        // when the height changes again.
                                        topMarginView.removeAllViews();
                                        // 定义顶部显示的样式
                                        LinearLayout.LayoutParams lp = new LinearLayout
                                                .LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                                                LinearLayout
                                                        .LayoutParams.WRAP_CONTENT);
                                        // 设置顶部显示的位置
                                        topMarginView.setGravity(Gravity.BOTTOM |
                                                Gravity.CENTER_HORIZONTAL);
                                        // 获取刷新中的布局，并给出左右间距
                                        LoadingLayout ll = mPtrlv.getmReflectLayout();
                                        // Below 45 dp there is only room for side padding of 24
                                        // dp; from 45 dp up, 12 dp top and bottom padding are
                                        // added as well.
                                        if (mTopHeight < BitmapHelper.dip2px(45)) {
                                            // 底部不留空隙，顶部下拉刷新的view高度低于有设置的高度
                                            ll.getmInnerLayout().setPadding(BitmapHelper.dip2px
                                                    (24), 0, BitmapHelper.dip2px(24), 0);
                                        } else {
                                            // 底部留空隙，顶部下拉刷新的view高度大于有设置的高度
                                            ll.getmInnerLayout().setPadding(BitmapHelper.dip2px
                                                    (24), BitmapHelper.dip2px(12),
                                                    BitmapHelper.dip2px(24), BitmapHelper.dip2px
                                                            (12));
                                        }
                                        // 把刷新中的布局加入顶部下拉刷新的view中
                                        topMarginView.addView(ll, lp);
                                    }
                                }
                                // 修改顶部view的高度
                                setRowHeight(topMarginView, mTopHeight);
                            } else {
                                // Top containers report CONTAINNER_TOP, so this branch only stores
                                // a bottom height without resizing the footer spacer.
                                mBottomHeight = heightValue;
                            }
                        }

                    }
                }, CONTAINNER_TOP);
        ScrollHelperFrameLayout bottomContainer = new ScrollHelperFrameLayout(mPtrlv.getContext(), new
                ScrollHelperFrameLayout.HeightListenser() {
                    @Override
                    public void setHeightValue(int heightValue, int containnerType) {

                        // Unlike the top listener, every report is applied, and the footer spacer
                        // is resized each time to the bottom height.
                        if (CONTAINNER_TOP == containnerType) {
                            mTopHeight = heightValue;
                        } else {
                            mBottomHeight = heightValue;
                            setRowHeight(bottomMarginView, mBottomHeight);
                        }


                    }
                }, CONTAINNER_BOTTOM);

        ScrollHelperFrameLayout listContainer = new ScrollHelperFrameLayout(mPtrlv.getContext()
        );
        // The list's layout params stay on the view after removal and are reused below for the
        // main container.
        vg.removeView(mPtrlv);// 删除原来的父层容器中的listview

        // 把主容器放进原父层容器中
        if (vg instanceof LinearLayout) {
            // The list's params already have the parent's own type, so the casts hold and the main
            // container keeps the list's size and position rules.
            vg.addView(mainContainer, index, (LinearLayout.LayoutParams) mPtrlv
                    .getLayoutParams());
        } else if (vg instanceof RelativeLayout) {
            vg.addView(mainContainer, index, (RelativeLayout.LayoutParams) mPtrlv
                    .getLayoutParams());
        } else if (vg instanceof FrameLayout) {
            vg.addView(mainContainer, index, (FrameLayout.LayoutParams) mPtrlv
                    .getLayoutParams());
        } else {// other
            // Other parent types get default params, so the list's own size rules are not carried
            // over.
            vg.addView(mainContainer, index);
        }
        // 把listview放进listContainer中
        listContainer.addView(mPtrlv);

        if (mTopView != null) {
            // A view can have only one parent, so each floating view is detached before being
            // added to its container.
            ViewGroup topViewvg = (ViewGroup) mTopView.getParent();
            if (topViewvg != null) {
                topViewvg.removeView(mTopView);
            }
            // 把顶部的view放进topContainer中
            topContainer.addView(mTopView);
        }
        if (mBottumView != null) {
            ViewGroup bottomViewvg = (ViewGroup) mBottumView.getParent();
            if (bottomViewvg != null) {
                bottomViewvg.removeView(mBottumView);
            }
            // 把底部的view放进bottomContainer中
            bottomContainer.addView(mBottumView);
        }


        FrameLayout.LayoutParams lp1 = new FrameLayout.LayoutParams
                (FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout
                        .LayoutParams.WRAP_CONTENT);
        FrameLayout.LayoutParams lp2 = new FrameLayout.LayoutParams
                (FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout
                        .LayoutParams.WRAP_CONTENT);

        FrameLayout.LayoutParams lp3 = new FrameLayout.LayoutParams
                (FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout
                        .LayoutParams.MATCH_PARENT);
        // Only the bottom container gets gravity, pinning it to the bottom edge; the top container
        // keeps the frame's default top placement.
        lp1.gravity = Gravity.BOTTOM;
        // 按內容容器listContainer->顶部容器topContainer->底部容器bottomContainer
        // 的顺序放置，这样可以使得顶部容器和底部容器都悬浮在listview的上面
        mainContainer.addView(listContainer, lp3);
        mainContainer.addView(topContainer, lp2);
        mainContainer.addView(bottomContainer, lp1);
        // Spacer rows are added only after the containers exist, so the height listeners have rows
        // to resize.
        setMarginView();

        vg.invalidate();
    }


    /**
     * 不改动原父容器，直接把listview和顶部、底部容器放进mScrollHelperView中
     */
    public void normalLayout() {
        // 底部的view，为了实现view跟随listview滚动
        bottomMarginView = new View(mPtrlv.getContext());
        // 顶部下拉刷新的view
        topMarginView = new LinearLayout(mPtrlv.getContext());
        // 刚开始时候不显示
        topMarginView.setVisibility(View.GONE);
        ScrollHelperFrameLayout topContainer = new ScrollHelperFrameLayout(mPtrlv
                .getContext(), new ScrollHelperFrameLayout.HeightListenser() {
            @Override
            public void setHeightValue(int heightValue, int containnerType) {
                // Same handling as the top listener in reLayout: show or hide the header, move the
                // loading layout and size the top spacer.
                if (mTopHeight != heightValue) {
                    if (CONTAINNER_TOP == containnerType) {
                        mTopHeight = heightValue;
                        if (mTopHeight == 0) {
                            mPtrlv.setHideHeader(false);
                            if (topMarginView != null) {
                                topMarginView.setVisibility(View.GONE);
                                topMarginView.removeAllViews();
                            }
                        } else {
                            mPtrlv.setHideHeader(true);
                            if (topMarginView != null) {
                                // 初始化顶部显示内容
                                topMarginView.setVisibility(View.VISIBLE);
                                topMarginView.removeAllViews();
                                // 定义顶部显示的样式
                                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams
                                        (LinearLayout.LayoutParams.WRAP_CONTENT,
                                                LinearLayout
                                                        .LayoutParams.WRAP_CONTENT);
                                // 设置顶部显示的位置
                                topMarginView.setGravity(Gravity.BOTTOM | Gravity
                                        .CENTER_HORIZONTAL);
                                // 获取刷新中的布局，并给出左右间距
                                LoadingLayout ll = mPtrlv.getmReflectLayout();
                                if (mTopHeight < BitmapHelper.dip2px(45)) {
                                    ll.getmInnerLayout().setPadding(BitmapHelper.dip2px(24), 0,
                                            BitmapHelper.dip2px(24), 0);
                                } else {
                                    ll.getmInnerLayout().setPadding(BitmapHelper.dip2px(24),
                                            BitmapHelper
                                                    .dip2px(12), BitmapHelper.dip2px(24),
                                            BitmapHelper.dip2px(12));
                                }
                                // 把刷新中的布局加入顶部下拉刷新的view中
                                topMarginView.addView(ll, lp);
                            }
                        }
                        setRowHeight(topMarginView, mTopHeight);
                    } else {
                        mBottomHeight = heightValue;
                    }
                }
            }
        }, CONTAINNER_TOP);
        // Applies every bottom report and logs it before resizing the footer spacer.
        ScrollHelperFrameLayout bottomContainer = new ScrollHelperFrameLayout(mPtrlv.getContext(), new
                ScrollHelperFrameLayout.HeightListenser() {
                    @Override
                    public void setHeightValue(int heightValue, int containnerType) {
                        if (CONTAINNER_TOP == containnerType) {
                            mTopHeight = heightValue;
                        } else {
                            mBottomHeight = heightValue;
                            QLog.d("mBottomHeight" + mBottomHeight);
                            setRowHeight(bottomMarginView, mBottomHeight);
                        }
                    }
                }, CONTAINNER_BOTTOM);

        // The floating views are added without being detached first, so here they must not already
        // have a parent.
        if (mTopView != null) {
            topContainer.addView(mTopView);
        }
        if (mBottumView != null) {
            bottomContainer.addView(mBottumView);
        }
        FrameLayout.LayoutParams lp1 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout
                        .LayoutParams.WRAP_CONTENT);
        FrameLayout.LayoutParams lp2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout
                        .LayoutParams.WRAP_CONTENT);

        FrameLayout.LayoutParams lp3 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout
                        .LayoutParams.MATCH_PARENT);
        lp1.gravity = Gravity.BOTTOM;
        // Adding order sets the drawing order: the list first, then the top container, then the
        // bottom container, so both containers float above the list.
        mScrollHelperView.addView(mPtrlv, lp3);
        mScrollHelperView.addView(topContainer, lp2);
        mScrollHelperView.addView(bottomContainer, lp1);
        setMarginView();
        mScrollHelperView.invalidate();
    }

    /**
     * Sets the height of a spacer row of the list. Its list layout params are kept: they mark it as
     * a header or footer, and new ones would let the list recycle it as an item row.
     */
    private static void setRowHeight(View row, int height) {
        ViewGroup.LayoutParams lp = row.getLayoutParams();
        // A row not yet given params gets full-width AbsListView params.
        if (lp == null) {
            lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height);
        }
        lp.height = height;
        row.setLayoutParams(lp);
    }

    public void setMarginView() {
        // Spacer rows are added with null data and as not selectable, so taps on them produce no
        // item clicks.
        mPtrlv.getRefreshableView().addFooterView(bottomMarginView, null, false);
        mPtrlv.getRefreshableView().addHeaderView(topMarginView, null, false);
        // Dividers are turned off so the spacer rows show no divider line against the floating
        // views.
        mPtrlv.getRefreshableView().setFooterDividersEnabled(false);
        mPtrlv.getRefreshableView().setHeaderDividersEnabled(false);
    }

    final void onScrollPositionChanged(int oldScrollY, int newScrollY) {

        // Offset falling means the user is moving back toward the top, which shows the views (-1).
        int translationSign = 0;
        if (newScrollY < oldScrollY) { //innerListView is scrolling upward
            translationSign = -1;
        } else {
            // The views are not hidden until the offset passes twice the top height plus the
            // bottom height. Example: top 50, bottom 60 gives a threshold of 160.
            if (newScrollY < mTopHeight * 2 + mBottomHeight) {
                return;
            }
            translationSign = 1;
        }
        // Animation starts only on a change of direction, so continued scrolling the same way does
        // not restart it.
        if (translationSign != mScrollDirection) {
            mScrollDirection = translationSign;
            // Posted to the list's message queue; the runnable reads mScrollDirection when it
            // runs, so if the direction flips twice before that, both runs use the latest value.
            mPtrlv.post(new Runnable() {
                @Override
                public void run() {
                    int translationYTopAim;
                    int translationYBottomAim;
                    // Hiding moves the top view up by its height and the bottom view down by its
                    // height; showing returns both to 0.
                    translationYTopAim = mScrollDirection == -1? 0 : -mTopHeight;
                    translationYBottomAim = mScrollDirection == -1? 0 : mBottomHeight;
                    if (mTopView != null) {
                        ViewCompat.animate(mTopView).setDuration(300).translationY(translationYTopAim);
                    }
                    if (mBottumView != null) {
                        ViewCompat.animate(mBottumView).setDuration(300).translationY(translationYBottomAim);
                    }
                    // The footer spacer shrinks to 0 while the bottom view is hidden, so the last
                    // rows are not left with an empty gap beneath them.
                    setRowHeight(bottomMarginView, mScrollDirection == -1 ? mBottomHeight : 0);
                }
            });
        }
    }
}
