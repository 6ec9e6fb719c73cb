/*
 * Base activity for screens built around a TabHost. Setting a layout runs TabHost.setup() so
 * subclasses can then add tabs. onPostCreate selects the tab saved under "tab" in myBundle, or
 * genDefaultTag when none is saved, and passes the TabWidget to configureTabWidget. The current
 * tag is written back to myBundle on save. Every touch goes through a FlipActivityHelper created
 * in onCreate, and back presses pop fragments before finishing.
 */
package com.lantalio.patch;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TabHost;
import android.widget.TabWidget;

import com.lantalio.framework.app.FlipActivityHelper;
import com.lantalio.framework.utils.inject.From;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public abstract class BaseFilterTabActivity extends BaseActivity {
    /**
     * setContentView reads this right after super.setContentView, so it must be populated by then.
     * setCurrentTab and setCurrentTabByTag skip the call while it is null.
     */
    @From(android.R.id.tabhost)
    protected TabHost mTabHost;
    private Field mBottomLeftStrip;
    private Field mBottomRightStrip;
    private Method mStripEnabled;
    public FlipActivityHelper mFlipHelper;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFlipHelper = new FlipActivityHelper(this);
        mFlipHelper.onCreate(myBundle);
    }
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // A TabHost outside a TabActivity needs setup() before any addTab, so both overloads run
        // it.
        mTabHost.setup();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        mTabHost.setup();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        String defTabTag = genDefaultTag();
        // An empty or missing saved tag falls back to the default. For example, a saved "list"
        // overrides genDefaultTag.
        if (myBundle != null
                && !TextUtils.isEmpty(myBundle.getString("tab"))) {
            defTabTag = myBundle.getString("tab");
        }
        mTabHost.setCurrentTabByTag(defTabTag);
        configureTabWidget((TabWidget) findViewById(android.R.id.tabs));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        myBundle.putString("tab", mTabHost.getCurrentTabTag());
        mFlipHelper.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    public boolean isCanFlip() {
        return mFlipHelper.isCanFlip();
    }

    public void setCanFlip(boolean canFlip) {
        mFlipHelper.setCanFlip(canFlip);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // The helper's result is returned without calling super here, so FlipActivityHelper
        // decides whether the views see each touch.
        return mFlipHelper.dispatchTouchEvent(motionEvent);
    }
    protected abstract void configureTabWidget(TabWidget tabWidget);


    public void addTab(String tag, View indicatorLabel, int contentId) {
        // A contentId of 0 adds the tab with only an indicator and no content id.
        if (contentId == 0) {
            mTabHost.addTab(mTabHost.newTabSpec(tag).setIndicator(
                    indicatorLabel));
        } else {
            mTabHost.addTab(mTabHost.newTabSpec(tag).setIndicator(indicatorLabel).setContent(
                    contentId));
        }
    }

    public void addTab(String tag, String indicatorLabel, int indicatorIcon,
                       int contentId) {
        mTabHost.addTab(mTabHost
                .newTabSpec(tag)
                .setIndicator(genTabIcon(indicatorLabel, indicatorIcon))
                .setContent(contentId));
    }

    public TabHost getTabHost() {
        return mTabHost;
    }

    @Override
    public void onBackPressed() {
        // Each back press pops one fragment transaction. The activity finishes, sliding out to the
        // right, only when the back stack is empty.
        if (!getSupportFragmentManager().popBackStackImmediate()) {
            finish();
            overridePendingTransition(0, R.anim.pub_fw_slide_out_right);
        }
    }
    protected void onTabChanged(int index) {
    }
    public void setCurrentTab(int index) {
        if (mTabHost != null) {
            mTabHost.setCurrentTab(index);
        }
    }
    public void setCurrentTabByTag(String tag) {
        if (mTabHost != null) {
            mTabHost.setCurrentTabByTag(tag);
        }
    }

    /**
     * Swaps the private bottom strip drawables for empty BitmapDrawables through reflection on the
     * runtime class. If those fields are absent, it calls setStripEnabled(false) instead and
     * prints any failure. Other errors in the field path are ignored.
     */
    protected void disableStrip(TabWidget tabWidget) {
        try {
            mBottomLeftStrip = tabWidget.getClass().getDeclaredField(
                    "mBottomLeftStrip");
            mBottomRightStrip = tabWidget.getClass().getDeclaredField(
                    "mBottomRightStrip");
            if (!mBottomLeftStrip.isAccessible()) {
                mBottomLeftStrip.setAccessible(true);
            }
            if (!mBottomRightStrip.isAccessible()) {
                mBottomRightStrip.setAccessible(true);
            }
            mBottomLeftStrip.set(tabWidget, new BitmapDrawable(getResources()));
            mBottomRightStrip.set(tabWidget, new BitmapDrawable(getResources()));
        } catch (NoSuchFieldException e) {
            try {
                mStripEnabled = tabWidget.getClass().getDeclaredMethod(
                        "setStripEnabled", boolean.class);
                mStripEnabled.invoke(tabWidget, false);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        } catch (Exception e) {

        }
    }
    /**
     * Subclasses override this to name the tab opened when no tab is saved.
     */
    public String genDefaultTag() {
        return "";
    }
}
