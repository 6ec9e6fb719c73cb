package com.lantalio.core.basectx.launcherfragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lantalio.core.basectx.fragment.QFragment;

/**
 * Opens a QFragment as a page of its own: a launcher activity (full screen, transparent or dialog)
 * that hosts the fragment, with args as its arguments. Results come back to the host's
 * onActivityResult when the fragment's activity sets one.
 */
public class LauncherFragmentUtils {

    private static Intent intent(Activity host, Class<? extends Activity> launcher, Class<? extends QFragment> clz,
                                 Bundle args, boolean isAffectHistory) {
        Intent intent = new Intent(host, launcher);
        if (args != null) {
            intent.putExtras(args);
        }
        intent.putExtra("_fragmentName_key", clz.getName());
        if (!isAffectHistory) {
            // the page leaves no trace in the back stack once another one is opened over it
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        }
        return intent;
    }

    private static Intent intent(Activity host, Class<? extends QFragment> clz, Bundle args, boolean isAffectHistory) {
        return intent(host, QFragmentManager.getLauncherFragmentActivity(clz), clz, args, isAffectHistory);
    }

    public static void startFragment(Activity host, Class<? extends QFragment> clz, Bundle args) {
        startFragment(host, clz, args, true);
    }

    public static void startFragment(Activity host, Class<? extends QFragment> clz, boolean isAffectHistory) {
        startFragment(host, clz, null, isAffectHistory);
    }

    public static void startFragment(Activity host, Class<? extends QFragment> clz, Bundle args, boolean isAffectHistory) {
        host.startActivity(intent(host, clz, args, isAffectHistory));
    }

    public static void startFragmentForResult(Activity host, Class<? extends QFragment> clz, Bundle args, int requestCode) {
        startFragmentForResult(host, clz, args, requestCode, true);
    }

    public static void startFragmentForResult(Activity host, Class<? extends QFragment> clz, int requestCode, boolean isAffectHistory) {
        startFragmentForResult(host, clz, null, requestCode, isAffectHistory);
    }

    public static void startFragmentForResult(Activity host, Class<? extends QFragment> clz, Bundle args, int requestCode,
                                              boolean isAffectHistory) {
        host.startActivityForResult(intent(host, clz, args, isAffectHistory), requestCode);
    }

    public static void startTransparentFragment(Activity host, Class<? extends QFragment> clz, Bundle args) {
        host.startActivity(intent(host, TransparentFragmentActivityBase.class, clz, args, true));
    }

    public static void startTransparentFragmentForResult(Activity host, Class<? extends QFragment> clz, Bundle args, int requestCode) {
        host.startActivityForResult(intent(host, TransparentFragmentActivityBase.class, clz, args, true), requestCode);
    }

    public static void startDialogFragment(Activity host, Class<? extends QFragment> clz, Bundle args) {
        host.startActivity(intent(host, DialogFragmentActivity.class, clz, args, true));
    }

    public static void startDialogFragmentForResult(Activity host, Class<? extends QFragment> clz, Bundle args, int requestCode) {
        host.startActivityForResult(intent(host, DialogFragmentActivity.class, clz, args, true), requestCode);
    }

    /**
     * Closes the host and the pages above the newest one that shows clz, whose fragment then gets args added to
     * its arguments; when none shows clz, it is opened.
     */
    public static void backToFragment(Activity host, Class<? extends QFragment> clz, Bundle args) {
        if (!QFragmentManager.backTo(host, clz.getName(), args)) {
            startFragment(host, clz, args);
        }
    }

    /** Closes the pages above the open clz, which gets args in a new intent; opens it when not open. */
    public static void backToActivity(Activity host, Class<? extends Activity> clz, Bundle args) {
        Intent intent = new Intent(host, clz);
        if (args != null) {
            intent.putExtras(args);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        host.startActivity(intent);
    }
}
