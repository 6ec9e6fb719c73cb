/*
 * Gives an ExpandableListActivity subclass the package's standard helpers for opening QFragment
 * screens as full, transparent or dialog screens and for returning to an earlier fragment or
 * activity. Each helper is final and passes this activity plus its arguments to
 * LauncherFragmentUtils, so all launch logic sits in that utility. Short overloads supply a null
 * Bundle, usually by chaining to the longer overload with the same name. The class holds no
 * fields.
 */
package com.lantalio.core.basectx.activity;

import android.app.Activity;
import android.app.ExpandableListActivity;
import android.os.Bundle;

import com.lantalio.core.basectx.fragment.QFragment;
import com.lantalio.core.basectx.launcherfragment.LauncherFragmentUtils;

/**
 * Abstract so concrete expandable-list screens subclass it; the list handling comes from
 * ExpandableListActivity and the launchers below leave it untouched.
 */
public abstract class QExpandableListActivity extends ExpandableListActivity
{
    /**
     * Only calls the superclass, which sets up the expandable list; subclasses overriding this
     * must still call super.onCreate.
     */
    protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
    }

    /**
     * Default true, meant for subclasses to return false instead; nothing here reads it.
     */
    protected boolean needOnCreateSendBroadcast() {
    	return true;  
    }
    
    
    public final void startFragmentForResult(Class<? extends QFragment> clz, Bundle args, int requestCode) {
        LauncherFragmentUtils.startFragmentForResult(this, clz, args, requestCode);
    }

    public final void startFragmentForResult(Class<? extends QFragment> clz, int requestCode) {
        // Reuses the three-argument form with a null Bundle, for example
        // startFragmentForResult(X.class, 2) becomes startFragmentForResult(X.class, null, 2).
        startFragmentForResult(clz, null, requestCode);
    }

    public final void startFragment(Class<? extends QFragment> clz, Bundle args) {
        LauncherFragmentUtils.startFragment(this, clz, args);
    }
    
    public final void startTransparentFragmentForResult(Class<? extends QFragment> clz, int requestCode) {
        startTransparentFragmentForResult(clz, null, requestCode);
    }

    public final void startTransparentFragmentForResult(Class<? extends QFragment> clz, 
    		Bundle args, int requestCode) {
    	LauncherFragmentUtils.startTransparentFragmentForResult(this, clz, args, requestCode);
    }

    public final void startTransparentFragment(Class<? extends QFragment> clz, Bundle args) {
        LauncherFragmentUtils.startTransparentFragment(this, clz, args);
    }

    public final void startDialogFragmentForResult(Class<? extends QFragment> clz, 
            int requestCode) {
        startDialogFragmentForResult(clz, null, requestCode);
    }

    public final void startDialogFragmentForResult(Class<? extends QFragment> clz, 
            Bundle args, int requestCode) {
        LauncherFragmentUtils.startDialogFragmentForResult(this, clz, args, requestCode);
    }

    public final void startDialogFragment(Class<? extends QFragment> clz, Bundle args) {
        LauncherFragmentUtils.startDialogFragment(this, clz, args);
    }
    
    public final void backToFragment(Class<? extends QFragment> clz, Bundle args) {
        LauncherFragmentUtils.backToFragment(this, clz, args);
    }
    
    public final void backToActivity(Class<? extends Activity> clz, Bundle args) {
        LauncherFragmentUtils.backToActivity(this, clz, args);
    }
    
    public final void backToActivity(Class<? extends Activity> clz) {
    	backToActivity(clz, null);
    }

    public final void startFragment(Class<? extends QFragment> clz) {
    	startFragment(clz, null);
    }
    
    public final void backToFragment(Class<? extends QFragment> clz) {
    	// Skips the Bundle overload and calls the utility with null itself; the call reaching
    	// LauncherFragmentUtils is identical.
    	LauncherFragmentUtils.backToFragment(this, clz, null);
    }
    
    public final void startDialogFragment(Class<? extends QFragment> clz) {
        startDialogFragment(clz, null);
    }
    
    public final void startTransparentFragment(Class<? extends QFragment> clz) {
    	startTransparentFragment(clz, null);
    }


    public final void startFragment(Class<? extends QFragment> clz, boolean isAffectHistory) {
        LauncherFragmentUtils.startFragment(this, clz, isAffectHistory);
    }


    public final void startFragment(Class<? extends QFragment> clz, Bundle args, boolean isAffectHistory) {
        LauncherFragmentUtils.startFragment(this, clz, args, isAffectHistory);
    }

    public final void startFragmentForResult(Class<? extends QFragment> clz, Bundle args, int requestCode, boolean isAffectHistory) {
        LauncherFragmentUtils.startFragmentForResult(this, clz, args, requestCode ,isAffectHistory);
    }

    public final void startFragmentForResult(Class<? extends QFragment> clz, int requestCode, boolean isAffectHistory) {
        // Routes to the utility's no-Bundle overload rather than through the four-argument method
        // just above, so the two can behave differently if the utility treats a missing Bundle
        // differently from null.
        LauncherFragmentUtils.startFragmentForResult(this, clz,requestCode,isAffectHistory);
    }

}
