/*
 * Adds a sliding side menu and a swipe-back helper to the map activity. A sliding helper takes
 * part in create, post-create, save-state, content-view, view lookup and key handling, and the
 * menu operations shown are forwarded to it. A flip helper receives every touch event and decides
 * whether the back transition slides out. Content views are registered with the sliding helper as
 * the layer above the menu. Menu shadow, offset, mode and fade are configured once in onCreate.
 */
package com.lantalio.patch;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.lantalio.framework.app.FlipActivityHelper;
import com.lantalio.framework.utils.BitmapHelper;
import com.lantalio.framework.utils.slidemenu.SlidingActivityBase;
import com.lantalio.framework.utils.slidemenu.SlidingActivityHelper;
import com.lantalio.framework.view.slidemenu.SlidingMenu;

public abstract class BaseMapListActivity extends BaseMapActivity implements SlidingActivityBase {

    protected FlipActivityHelper flipActivityHelper;


    protected SlidingMenu menu;
    private SlidingActivityHelper mHelper;

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The overridden setContentView and findViewById below dereference mHelper, so content may
        // only be set after this line has run.
        mHelper = new SlidingActivityHelper(this);
        mHelper.onCreate(savedInstanceState);

        flipActivityHelper = new FlipActivityHelper(this);
        flipActivityHelper.onCreate(myBundle);

        menu = getSlidingMenu();
        menu.setShadowWidthRes(R.dimen.pub_pat_shadow_width);
        menu.setShadowDrawable(R.drawable.pub_pat_shadow);

        // Replaces the shadow width set from a resource two lines above with 5 dp converted to
        // pixels.
        menu.setShadowWidth(BitmapHelper.dip2px(5));
        menu.setBehindOffsetRes(R.dimen.pub_pat_slidingmenu_offset);
        menu.setMode(1);
        menu.setTouchModeAbove(2);
        menu.setBehindScrollScale(0.0f);
        menu.setFadeEnabled(true);
        menu.setFadeDegree(0.5f);
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        mHelper.onPostCreate(savedInstanceState);
    }

    @Override
    public View findViewById(int id) {
        View v = super.findViewById(id);
        // Views missing from the activity's own hierarchy are looked up through the sliding
        // helper. The map base's lookup of pub_pat_mapView also goes through this override.
        return v == null ? mHelper.findViewById(id) : v;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mHelper.onSaveInstanceState(outState);
        flipActivityHelper.onSaveInstanceState(outState);
    }

    @Override
    public void setContentView(int id) {
        // Delegating to the View overload means both overloads end in registerAboveContentView.
        // Because the view is inflated with a null parent, the XML root's layout params are
        // dropped and MATCH_PARENT is applied instead.
        setContentView(getLayoutInflater().inflate(id, null));
    }

    @Override
    public void setContentView(View v) {
        // super.setContentView also runs the map base's initMapView and initListener. Only after
        // that is the view handed to the sliding helper as the content above the menu.
        super.setContentView(v);
        mHelper.registerAboveContentView(v, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setBehindContentView(int id) {
        setBehindContentView(getLayoutInflater().inflate(id, null));
    }

    @Override
    public void setBehindContentView(View v) {
        setBehindContentView(v, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setBehindContentView(View v, ViewGroup.LayoutParams params) {
        mHelper.setBehindContentView(v, params);
    }

    @Override
    public SlidingMenu getSlidingMenu() {
        return mHelper.getSlidingMenu();
    }

    @Override
    public void toggle() {
        mHelper.toggle();
    }

    @Override
    public void showContent() {
        mHelper.showContent();
    }

    @Override
    public void showMenu() {
        mHelper.showMenu();
    }

    @Override
    public void showSecondaryMenu() {
        mHelper.showSecondaryMenu();
    }

    @Override
    public void setSlidingActionBarEnabled(boolean b) {
        mHelper.setSlidingActionBarEnabled(b);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean b = mHelper.onKeyUp(keyCode, event);
        // The sliding helper handles the key first. The activity's default handling runs only when
        // the helper returns false.
        return b ? b : super.onKeyUp(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // The activity finishes only when tryDoBack returns true. When the flip helper allows
        // flipping, the exit has no enter animation and this screen slides out to the right.
        if (tryDoBack()) {
            finish();
            if (flipActivityHelper.isCanFlip()) {
                overridePendingTransition(0, R.anim.pub_fw_slide_out_right);
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Every touch goes to the flip helper, and its result is returned directly.
        // super.dispatchTouchEvent is never called here, so delivery to views depends entirely on
        // the helper.
        return flipActivityHelper.dispatchTouchEvent(event);
    }
}
