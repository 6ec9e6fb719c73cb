/*
 * Moves an activity's content onto a SlidingMenu. The helper's onCreate must run first because it
 * makes the menu, and setBehindContentView needs that menu. onPostCreate checks that both views
 * were given. It then lifts the first child of the decor view or of the content frame and puts the
 * SlidingMenu in its place, with that child as the content. onSaveInstanceState and onPostCreate
 * carry the open state across recreation.
 */
package com.lantalio.framework.utils.slidemenu;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.lantalio.framework.view.slidemenu.SlidingMenu;

/**
 * Puts an activity's content on a SlidingMenu: the activity registers its content (above) and its
 * menu (behind) in onCreate, and onPostCreate moves the content onto the menu in the window,
 * together with the title bar when sliding the action bar is enabled.
 */
public class SlidingActivityHelper {
    /**
     * Bundle key that records whether the menu was open when state was saved.
     */
    private static final String OPEN = "SlidingActivityHelper.open";

    private final Activity activity;
    private SlidingMenu slidingMenu;
    private View viewAbove;
    private View viewBehind;
    private boolean slidingActionBarEnabled = true;

    public SlidingActivityHelper(Activity activity) {
        this.activity = activity;
    }

    public void onCreate(Bundle savedInstanceState) {
        slidingMenu = new SlidingMenu(activity);
    }

    public void onPostCreate(Bundle savedInstanceState) {
        // viewAbove is only checked here; the content placed on the menu is whatever view is the
        // parent's first child.
        if (viewBehind == null || viewAbove == null) {
            throw new IllegalStateException("Both setBehindContentView must be called in onCreate in addition to setContentView.");
        }
        ViewGroup window = (ViewGroup) activity.getWindow().getDecorView();
        // With the sliding action bar the decor view's child moves, and it holds the title bar
        // too; otherwise only the content frame's child moves and the title bar stays put.
        ViewGroup parent = slidingActionBarEnabled ? window : (ViewGroup) activity.findViewById(android.R.id.content);
        View content = parent.getChildAt(0);
        parent.removeView(content);
        parent.addView(slidingMenu, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        slidingMenu.setContent(content);
        // Reopens the menu if it was open before recreation.
        if (savedInstanceState != null && savedInstanceState.getBoolean(OPEN)) {
            slidingMenu.showMenu();
        }
    }

    public void setSlidingActionBarEnabled(boolean enabled) {
        slidingActionBarEnabled = enabled;
    }

    public View findViewById(int id) {
        // Null until onCreate has made the menu.
        return slidingMenu == null ? null : slidingMenu.findViewById(id);
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean(OPEN, slidingMenu.isMenuShowing());
    }

    public void registerAboveContentView(View view, ViewGroup.LayoutParams params) {
        viewAbove = view;
    }

    public void setBehindContentView(View view, ViewGroup.LayoutParams params) {
        viewBehind = view;
        // slidingMenu is dereferenced here, so the helper's onCreate must come first.
        slidingMenu.setMenu(view);
    }

    public SlidingMenu getSlidingMenu() {
        return slidingMenu;
    }

    public void toggle() {
        slidingMenu.toggle();
    }

    public void showContent() {
        slidingMenu.showContent();
    }

    public void showMenu() {
        slidingMenu.showMenu();
    }

    public void showSecondaryMenu() {
        slidingMenu.showSecondaryMenu();
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back while the menu is open closes it and consumes the key; otherwise false lets the
        // activity handle it.
        if (keyCode == KeyEvent.KEYCODE_BACK && slidingMenu.isMenuShowing()) {
            showContent();
            return true;
        }
        return false;
    }
}
