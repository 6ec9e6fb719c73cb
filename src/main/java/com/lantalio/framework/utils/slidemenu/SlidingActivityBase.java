/*
 * Declares what an activity hosting a SlidingMenu offers: setting the view behind the content (by
 * view, with or without params, or by layout), reaching the menu, and showing, hiding or toggling
 * it.
 */
package com.lantalio.framework.utils.slidemenu;

import android.view.View;
import android.view.ViewGroup;

import com.lantalio.framework.view.slidemenu.SlidingMenu;

/**
 * An activity with a SlidingMenu behind its content, kept by a SlidingActivityHelper.
 */
public interface SlidingActivityBase {
    void setBehindContentView(View view, ViewGroup.LayoutParams params);

    void setBehindContentView(View view);

    void setBehindContentView(int layoutResID);

    SlidingMenu getSlidingMenu();

    void toggle();

    void showContent();

    void showMenu();

    void showSecondaryMenu();

    void setSlidingActionBarEnabled(boolean slidingActionBarEnabled);
}
