/*
 * Lets an AliasActivity subclass use the same QFragment launching and back-navigation helpers as
 * the package's other base activities. Each public helper is final and forwards straight to
 * LauncherFragmentUtils with this activity as host, plus the class, optional Bundle, request code
 * and history flag it received. No state is stored. Missing Bundles become null, and most short
 * overloads reach the utility through a fuller overload.
 */
package com.lantalio.core.basectx.activity;

import android.app.Activity;
import android.app.AliasActivity;
import android.os.Bundle;

import com.lantalio.core.basectx.fragment.QFragment;
import com.lantalio.core.basectx.launcherfragment.LauncherFragmentUtils;

/**
 * AliasActivity starts the activity named in its manifest meta-data and finishes itself during
 * onCreate, so any fragment launched from a subclass competes with that redirect.
 */
public abstract class QAliasActivity extends AliasActivity
{
    /**
     * Keeps the superclass call that performs the alias redirect; an override that drops
     * super.onCreate would stop both the redirect and Android's required super call.
     */
    protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
    }

    /**
     * Returns true unless overridden to return false; this class never reads it.
     */
    protected boolean needOnCreateSendBroadcast() {
    	return true;  
    }
    
    public final void startFragmentForResult(Class<? extends QFragment> clz, Bundle args, int requestCode) {
        LauncherFragmentUtils.startFragmentForResult(this, clz, args, requestCode);
    }

    public final void startFragmentForResult(Class<? extends QFragment> clz, int requestCode) {
        // Supplies a null Bundle, so the started fragment gets no arguments from this overload.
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
    	// Passes null directly to LauncherFragmentUtils rather than going through
    	// backToFragment(clz, null), with the same outcome.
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
		// Calls the utility's no-Bundle overload directly instead of passing null to the
		// four-argument method, so editing that method leaves this one unchanged.
		LauncherFragmentUtils.startFragmentForResult(this, clz,requestCode,isAffectHistory);
	}

}
