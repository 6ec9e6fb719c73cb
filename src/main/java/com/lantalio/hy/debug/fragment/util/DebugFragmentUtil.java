/*
 * Opens a debug fragment class as its own page through the launcher, with the given arguments.
 */
package com.lantalio.hy.debug.fragment.util;

import android.app.Activity;
import android.os.Bundle;

import com.lantalio.core.basectx.fragment.QFragment;
import com.lantalio.core.basectx.launcherfragment.LauncherFragmentUtils;

public class DebugFragmentUtil {

    /**
     * Opens the debug fragment in its own page.
     */
    @SuppressWarnings("unchecked")
    public static void startFragemnt(Activity activity, Class<?> fragment, Bundle args) {
        // The unchecked cast lets any class through, so callers must pass a QFragment subclass.
        LauncherFragmentUtils.startFragment(activity, (Class<? extends QFragment>) fragment, args);
    }
}
