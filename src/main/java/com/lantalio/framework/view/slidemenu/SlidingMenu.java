package com.lantalio.framework.view.slidemenu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A menu behind the content: showMenu slides the content aside (to the right in mode LEFT, to
 * the left in mode RIGHT) so that the menu shows, keeping behindOffset px of the content on
 * screen; showContent slides it back. A shadow lies along the content's edge, and the menu is
 * dimmed by the fade degree while it is covered.
 */
public class SlidingMenu extends FrameLayout {
    public static final int LEFT = 0;
    public static final int RIGHT = 1;

    private View behind;
    private View above;
    private Drawable shadow;
    private int shadowWidth;
    private int behindOffset;
    private int mode = LEFT;
    private float behindScrollScale = 0.33f;
    private boolean fadeEnabled = true;
    private float fadeDegree = 0.33f;
    private boolean menuShowing;

    public SlidingMenu(Context context) {
        super(context);
    }

    public void setMenu(View view) {
        if (behind != null) {
            removeView(behind);
        }
        behind = view;
        addView(view, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        update();
    }

    public void setContent(View view) {
        if (above != null) {
            removeView(above);
        }
        above = view;
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        update();
    }

    public void setShadowWidthRes(int resId) {
        setShadowWidth(getResources().getDimensionPixelSize(resId));
    }

    public void setShadowWidth(int width) {
        shadowWidth = width;
        invalidate();
    }

    public void setShadowDrawable(int resId) {
        shadow = getResources().getDrawable(resId);
        invalidate();
    }

    public void setBehindOffsetRes(int resId) {
        behindOffset = getResources().getDimensionPixelSize(resId);
        update();
    }

    public void setMode(int mode) {
        this.mode = mode;
        update();
    }

    /**
     * The menu opens and closes only through showMenu, showContent and toggle, as with touch mode
     * 2 (none); dragging is not offered.
     */
    public void setTouchModeAbove(int touchMode) {
    }

    public void setBehindScrollScale(float scale) {
        behindScrollScale = scale;
        update();
    }

    public void setFadeEnabled(boolean enabled) {
        fadeEnabled = enabled;
        update();
    }

    public void setFadeDegree(float degree) {
        fadeDegree = degree;
        update();
    }

    public boolean isMenuShowing() {
        return menuShowing;
    }

    public void showMenu() {
        menuShowing = true;
        update();
    }

    public void showContent() {
        menuShowing = false;
        update();
    }

    /**
     * There is no second menu: the one menu shows.
     */
    public void showSecondaryMenu() {
        showMenu();
    }

    public void toggle() {
        if (menuShowing) {
            showContent();
        } else {
            showMenu();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        update();
    }

    // places the content and the menu for the current state
    private void update() {
        int travel = Math.max(0, getWidth() - behindOffset);
        int side = mode == RIGHT ? -1 : 1;
        if (above != null) {
            above.setTranslationX(menuShowing ? side * travel : 0);
        }
        if (behind != null) {
            behind.setTranslationX(menuShowing ? 0 : -side * travel * behindScrollScale);
            behind.setAlpha(menuShowing || !fadeEnabled ? 1f : 1f - fadeDegree);
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (shadow != null && shadowWidth > 0 && above != null) {
            int edge = (int) above.getTranslationX() + (mode == RIGHT ? getWidth() : 0);
            int left = mode == RIGHT ? edge : edge - shadowWidth;
            shadow.setBounds(left, 0, left + shadowWidth, getHeight());
            shadow.draw(canvas);
        }
    }
}
