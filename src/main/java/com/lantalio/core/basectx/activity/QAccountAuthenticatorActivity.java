/*
 * Gives an account-authenticator screen the same fragment-launching and back-navigation calls as
 * the other base activities in this package. Each public launcher hands LauncherFragmentUtils this
 * activity, the target QFragment or Activity class, an optional Bundle, and, where present, a
 * request code and history flag. The class keeps no state of its own. Shorter overloads fill in a
 * null Bundle and mostly route through the fuller ones, so editing a fuller form also changes the
 * shorter ones that call it.
 */
package com.lantalio.core.basectx.activity;

import android.accounts.AccountAuthenticatorActivity;
import android.app.Activity;
import android.os.Bundle;

import com.lantalio.core.basectx.fragment.QFragment;
import com.lantalio.core.basectx.launcherfragment.LauncherFragmentUtils;

/**
 * Abstract, so each concrete authenticator screen subclasses it; extending
 * AccountAuthenticatorActivity keeps the platform's authenticator-result methods available to
 * those subclasses, while the final launchers stop them from altering how fragments are started.
 */
public abstract class QAccountAuthenticatorActivity extends AccountAuthenticatorActivity
{
    /**
     * Only forwards to the superclass; any subclass override must still call super.onCreate, as
     * Android requires for every activity.
     */
    protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
    }

    /**
     * Overridable flag that returns true unless a subclass returns false; nothing in this class
     * reads it, so its effect depends on whatever code queries it.
     */
    protected boolean needOnCreateSendBroadcast() {
    	return true;  
    }
    
    
	public final void startFragmentForResult(
			Class<? extends QFragment> clz, Bundle args, int requestCode) {
		LauncherFragmentUtils.startFragmentForResult(this, clz, args, requestCode);
	}

	public final void startFragmentForResult(
			Class<? extends QFragment> clz, int requestCode) {
		// Passes a null Bundle, so the fragment started by this overload receives no arguments
		// from it.
		startFragmentForResult(clz, null, requestCode);
	}

	public final void startFragment(Class<? extends QFragment> clz, Bundle args) {
		LauncherFragmentUtils.startFragment(this, clz, args);
	}

	public final void startTransparentFragmentForResult(
			Class<? extends QFragment> clz, int requestCode) {
		startTransparentFragmentForResult(clz, null, requestCode);
	}

	public final void startTransparentFragmentForResult(
			Class<? extends QFragment> clz, Bundle args, int requestCode) {
		LauncherFragmentUtils.startTransparentFragmentForResult(this, clz, args,
				requestCode);
	}

	public final void startTransparentFragment(
			Class<? extends QFragment> clz, Bundle args) {
		LauncherFragmentUtils.startTransparentFragment(this, clz, args);
	}

	public final void startDialogFragmentForResult(Class<? extends QFragment> clz,
			int requestCode) {
		startDialogFragmentForResult(clz, null, requestCode);
	}

	public final void startDialogFragmentForResult(
			Class<? extends QFragment> clz, Bundle args, int requestCode) {
		LauncherFragmentUtils.startDialogFragmentForResult(this, clz, args,
				requestCode);
	}

	public final void startDialogFragment(Class<? extends QFragment> clz,
			Bundle args) {
		LauncherFragmentUtils.startDialogFragment(this, clz, args);
	}

	public final void backToFragment(Class<? extends QFragment> clz,
			Bundle args) {
		LauncherFragmentUtils.backToFragment(this, clz, args);
	}

	public final void backToActivity(Class<? extends Activity> clz,
			Bundle args) {
		LauncherFragmentUtils.backToActivity(this, clz, args);
	}

	public final void backToActivity(Class<? extends Activity> clz) {
		backToActivity(clz, null);
	}

	public final void startFragment(Class<? extends QFragment> clz) {
		startFragment(clz, null);
	}

	public final void backToFragment(Class<? extends QFragment> clz) {
		// Calls LauncherFragmentUtils directly with a null Bundle instead of going through
		// backToFragment(clz, args); the result is the same as that call.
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

	public final void startFragmentForResult(
			Class<? extends QFragment> clz, Bundle args, int requestCode, boolean isAffectHistory) {
		LauncherFragmentUtils.startFragmentForResult(this, clz, args, requestCode ,isAffectHistory);
	}
	
	public final void startFragmentForResult(
			Class<? extends QFragment> clz, int requestCode, boolean isAffectHistory) {
		// Unlike the other short overloads, this one skips the Bundle form and uses a separate
		// LauncherFragmentUtils overload, so a change to the four-argument version above does not
		// reach it.
		LauncherFragmentUtils.startFragmentForResult(this, clz,requestCode,isAffectHistory);
	}
	
}
