/*
 * Adds the package's fragment-launch and back-navigation helpers to an ActivityGroup, so a group
 * screen can start QFragment screens the same way as the other base activities. Every helper
 * forwards to LauncherFragmentUtils with this group as the launching context. Overloads missing a
 * Bundle pass null, mostly by chaining to their fuller siblings. No fields are held, so calls need
 * no particular order beyond the activity having been created.
 */
package com.lantalio.core.basectx.activity;

import android.app.Activity;
import android.app.ActivityGroup;
import android.os.Bundle;

import com.lantalio.core.basectx.fragment.QFragment;
import com.lantalio.core.basectx.launcherfragment.LauncherFragmentUtils;

/**
 * Extends ActivityGroup so a subclass can embed child activities; the this passed to
 * LauncherFragmentUtils is the group, not any embedded child.
 */
public abstract class QActivityGroup extends ActivityGroup {

	/**
	 * Pure pass-through to the superclass; subclasses overriding it still have to call
	 * super.onCreate, which Android enforces.
	 */
	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
	}

	/**
	 * Returns true by default for subclasses to override; no method in this class reads the value.
	 */
	protected boolean needOnCreateSendBroadcast() {
		return true;
	}

	public final void startFragmentForResult(Class<? extends QFragment> clz, Bundle args, int requestCode) {
		LauncherFragmentUtils.startFragmentForResult(this, clz, args, requestCode);
	}

	public final void startFragmentForResult(Class<? extends QFragment> clz, int requestCode) {
		// Delegates with a null Bundle, meaning no arguments reach the started fragment through
		// this path.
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
		// Hands null to the utility directly instead of calling backToFragment(clz, null); both
		// reach the same utility call.
		LauncherFragmentUtils.backToFragment(this, clz, null);
	}

	public final void startDialogFragment(Class<? extends QFragment> clz) {
		startDialogFragment(clz, null);
	}

	public final void startTransparentFragment(Class<? extends QFragment> clz) {
		startTransparentFragment(clz, null);
	}

	public final void startFragment(Class<? extends QFragment> clz,
			boolean isAffectHistory) {
		LauncherFragmentUtils.startFragment(this, clz, isAffectHistory);
	}

	public final void startFragment(Class<? extends QFragment> clz, Bundle args,
			boolean isAffectHistory) {
		LauncherFragmentUtils.startFragment(this, clz, args, isAffectHistory);
	}

	public final void startFragmentForResult(Class<? extends QFragment> clz,
			Bundle args, int requestCode, boolean isAffectHistory) {
		LauncherFragmentUtils.startFragmentForResult(this, clz, args, requestCode,
				isAffectHistory);
	}

	/**
	 * Does not route through the four-argument overload above but calls a separate utility method
	 * that takes no Bundle, so changes to one path do not affect the other.
	 */
	public final void startFragmentForResult(Class<? extends QFragment> clz,
			int requestCode, boolean isAffectHistory) {
		LauncherFragmentUtils.startFragmentForResult(this, clz, requestCode,
				isAffectHistory);
	}

}
