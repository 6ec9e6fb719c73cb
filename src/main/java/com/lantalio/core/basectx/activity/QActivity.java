/*
 * Base class for plain activities that start QFragment screens, normally, transparently or as
 * dialogs, with or without a request code. It can also return to an earlier fragment or activity.
 * Every launcher is final and a one-line delegate to LauncherFragmentUtils with this activity as
 * the host, so launch behaviour lives in that utility rather than here. Overloads that omit the
 * Bundle supply null, most by calling the matching fuller overload.
 */
package com.lantalio.core.basectx.activity;

import android.app.Activity;
import android.os.Bundle;

import com.lantalio.core.basectx.fragment.QFragment;
import com.lantalio.core.basectx.launcherfragment.LauncherFragmentUtils;

/**
 * Abstract, so it is only used through subclasses; the final helpers below cannot be overridden,
 * which keeps every subclass launching fragments the same way.
 */
public abstract class QActivity extends Activity
{
	/**
	 * Adds nothing beyond the superclass call; overriding subclasses must keep calling
	 * super.onCreate or Android rejects the activity.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	/**
	 * Default hook value true; a subclass opts out by returning false, and this class itself never
	 * consults it.
	 */
	protected boolean needOnCreateSendBroadcast() {
		return true;
	}

	public final void startFragmentForResult(Class<? extends QFragment> clz, Bundle args, int requestCode) {
		LauncherFragmentUtils.startFragmentForResult(this, clz, args, requestCode);
	}

	public final void startFragmentForResult(Class<? extends QFragment> clz, int requestCode) {
		// A requestCode-only call becomes the three-argument form with a null Bundle, so
		// startFragmentForResult(X.class, 5) equals startFragmentForResult(X.class, null, 5).
		startFragmentForResult(clz, null, requestCode);
	}

	public final void startFragment(Class<? extends QFragment> clz, Bundle args) {
		LauncherFragmentUtils.startFragment(this, clz, args);
	}

	public final void startTransparentFragmentForResult(Class<? extends QFragment> clz, int requestCode) {
		startTransparentFragmentForResult(clz, null, requestCode);
	}

	public final void startTransparentFragmentForResult(Class<? extends QFragment> clz, Bundle args, int requestCode) {
		LauncherFragmentUtils.startTransparentFragmentForResult(this, clz, args, requestCode);
	}

	public final void startTransparentFragment(Class<? extends QFragment> clz, Bundle args) {
		LauncherFragmentUtils.startTransparentFragment(this, clz, args);
	}

	public final void startDialogFragmentForResult(Class<? extends QFragment> clz, int requestCode) {
		startDialogFragmentForResult(clz, null, requestCode);
	}

	public final void startDialogFragmentForResult(Class<? extends QFragment> clz, Bundle args, int requestCode) {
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
		// Goes straight to the utility with null rather than through the Bundle overload, which
		// gives the same call.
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
		// Uses the utility's own no-Bundle overload instead of passing null through the
		// four-argument method above, so the two paths can diverge if the utility treats them
		// differently.
		LauncherFragmentUtils.startFragmentForResult(this, clz,requestCode,isAffectHistory);
	}


}
