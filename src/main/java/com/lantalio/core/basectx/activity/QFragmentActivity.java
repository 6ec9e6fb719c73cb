/*
 * Supplies a support-library FragmentActivity with the same final QFragment launch and
 * back-navigation helpers that the package's other base activities carry. Every helper passes this
 * activity, the target class and any Bundle, request code or history flag to LauncherFragmentUtils
 * and returns nothing. No fields are kept, so the helpers share no state. Overloads without a
 * Bundle send null, mostly by calling the fuller overload of the same name, so changing a fuller
 * form affects those callers.
 */
package com.lantalio.core.basectx.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.lantalio.core.basectx.fragment.QFragment;
import com.lantalio.core.basectx.launcherfragment.LauncherFragmentUtils;

/**
 * Extending the support FragmentActivity leaves its fragment manager available to subclasses
 * alongside these helpers; the helpers themselves go through LauncherFragmentUtils, not that
 * manager.
 */
public abstract class QFragmentActivity extends FragmentActivity {

    /**
     * Just forwards to FragmentActivity, which restores support fragments from the saved Bundle;
     * overriding subclasses must keep the super call.
     */
    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
    }

    /**
     * Overridable flag, true by default; this class does not read it.
     */
    protected boolean needOnCreateSendBroadcast() {
        return true;
    }

    public final void startFragmentForResult(Class<? extends QFragment> clz, Bundle args, int requestCode) {
        LauncherFragmentUtils.startFragmentForResult(this, clz, args, requestCode);
    }

    public final void startFragmentForResult(Class<? extends QFragment> clz, int requestCode) {
        // Chains to the three-argument form with a null Bundle, so no arguments reach the fragment
        // via this overload.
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
        // Calls the utility with null directly rather than via backToFragment(clz, null); both
        // produce the same utility call.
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

    public final void startFragmentForResult(Class<? extends QFragment> clz, Bundle args, int requestCode,
            boolean isAffectHistory) {
        LauncherFragmentUtils.startFragmentForResult(this, clz, args, requestCode, isAffectHistory);
    }

    public final void startFragmentForResult(Class<? extends QFragment> clz, int requestCode, boolean isAffectHistory) {
        // Uses the utility's separate no-Bundle overload instead of passing null to the
        // four-argument method above, so changing that method does not change this one.
        LauncherFragmentUtils.startFragmentForResult(this, clz, requestCode, isAffectHistory);
    }

}
