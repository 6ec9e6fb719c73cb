/*
 * A full-screen overlay that slides a filter panel up from the bottom while fading in a black
 * backdrop, then slides it out while fading the backdrop away. The panel reports confirm and reset
 * to this view as its delegate. This view forwards them to the delegate given in setDataContext
 * and then hides. setDataContext must be called before any confirm, reset or back key, or the
 * outer delegate is null.
 */
package com.zalvino.flight.view.waylist;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.zalvino.flight.domain.response.FlightWayListResult;
import com.zalvino.flight.utils.ScreenUtils;
import com.zalvino.flight.domain.response.FlightWayListResult$FilterBar;

public class FilterOperatePageView extends RelativeLayout implements FilterOperateDelegate {
    FilterOperatePanel panel;

    // 弹窗动画状态
    boolean animating;

    /**
     * Only the alpha byte, 0x99 (153), is used; the colour written is black with that alpha scaled
     * by the animation rate.
     */
    private final int coverColor = 0x99000000;

    // 包含筛选页面的父容器
    ViewGroup coverView;

    // 筛选操作回调
    private FilterOperateDelegate operateDelegate;

    // 是否显示
    private boolean showing;

    public FilterOperatePageView(Context context) {
        super(context);

        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        coverView = this;
        panel = new FilterOperatePanel(context);
        // The panel is three fifths of the screen height, pinned to the bottom edge; on a
        // 1920px-high screen it is 1152px tall.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ScreenUtils.getScreenHeight() * 3 / 5);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);

        addView(panel, params);

        // This button restores the filter state backed up at show time and then reports a reset,
        // the same path as the back key.
        panel.confirmButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                panel.restoreFilter();
                onFilterReset();
            }
        });

        coverView.setVisibility(GONE);
        // Being clickable, the backdrop consumes the taps that reach it, and each such tap closes
        // the panel.
        setClickable(true);
        coverView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hidePanel();
            }
        });
    }

    public void showPanel() {
        showPanelAnimated(this.panel);
    }

    public void showPanelAnimated(View panel) {
        // The backup runs on every call, even when the overlay is already visible and no animation
        // starts.
        this.panel.backupFilterBar();
        if (coverView.getVisibility() != VISIBLE) {
            coverView.setVisibility(VISIBLE);
            // Y moves from one panel height below its place to zero, so the panel rises into view.
            TranslateAnimation animation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, // fromToDelta
                    Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f
            );
            animation.setDuration(300);
            // The interpolator is an identity curve, used as a per-frame hook that drives the
            // backdrop alpha along with the slide.
            animation.setInterpolator(new Interpolator() {
                @Override
                public float getInterpolation(float input) {
                    setCoverViewBackground(input);
                    return input;
                }
            });
            panel.startAnimation(animation);
        }
        showing = true;
    }

    final void setCoverViewBackground(float rate) {
        // Out-of-range rates give a transparent backdrop. Example: rate 0.5 gives 153 × 0.5 =
        // 76.5, which is cast to 76, so the colour is 0x4C000000.
        if (rate < 0 || rate > 1) {
            rate = 0;
        }
        // 按比例调整遮罩的透明度，颜色为黑色
        int newColor = (int) (((coverColor >>> 24) & 0xFF) * rate) << 24;
        coverView.setBackgroundColor(newColor);
    }

    public void hidePanel() {
        hidePanelAnimated(panel);
    }

    public void hidePanelAnimated(final View panel) {
        if (coverView.getVisibility() == VISIBLE) {
            // While a hide animation runs, further hide calls are ignored, so the slide is not
            // restarted midway.
            if (!animating) {
                coverView.setVisibility(VISIBLE);
                TranslateAnimation animation = new TranslateAnimation(
                        Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, // fromToDelta
                        Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f
                );
                animation.setDuration(300);
                animation.setInterpolator(new Interpolator() {
                    @Override
                    public float getInterpolation(float input) {
                        setCoverViewBackground(1f - input);

                        return input;
                    }
                });
                // Fill-after keeps the panel at its off-screen end position, so it does not jump
                // back before onAnimationEnd sets the overlay to GONE.
                animation.setFillEnabled(true);
                animation.setFillAfter(true);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        animating = true;
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        animating = false;
                        coverView.setVisibility(GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                panel.startAnimation(animation);
                // showing becomes false as soon as the slide starts, not when it ends.
                showing = false;
            }
        }
    }

    public boolean getIsShow() {
        return this.showing;
    }

    @Override
    public void onFilterConfirm(FlightWayListResult$FilterBar filters) {
        operateDelegate.onFilterConfirm(filters);
        hidePanel();
    }

    @Override
    public void onFilterReset() {
        operateDelegate.onFilterReset();
        hidePanel();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        // Back while the overlay is visible is handled as a reset and consumed. Otherwise false is
        // returned so the key passes on.
        if (coverView.getVisibility() == VISIBLE && keyCode == KeyEvent.KEYCODE_BACK) {
            panel.restoreFilter();
            onFilterReset();

            result = true;
        }
        return result;
    }

    public void setDataContext(FlightWayListResult$FilterBar filterBar, FilterOperateDelegate delegate) {
        operateDelegate = delegate;
        panel.setDataContext(filterBar);
        panel.setOnPanelOperateDelegate(this);
    }

}
