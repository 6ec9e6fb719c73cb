package com.lantalio.core.basectx.launcherfragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.lantalio.core.basectx.fragment.QFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Puts QFragments into their launcher activities and keeps the open ones, newest last, for
 * backToFragment.
 */
public class QFragmentManager {

    private static final List<WeakReference<FragmentActivity>> hosts = new ArrayList<WeakReference<FragmentActivity>>();

    /** The activity that opens fragments as full pages. */
    public static Class<? extends Activity> getLauncherFragmentActivity(Class<? extends QFragment> clz) {
        return LauncherFragmentActivityBase.class;
    }

    /** Shows the fragment as the content of the activity's android.R.id.empty container. */
    public static void addFragment(FragmentActivity activity, QFragment fragment, String tag) {
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.empty, fragment, tag).commit();
        hosts.add(new WeakReference<FragmentActivity>(activity));
    }

    /**
     * Finishes the host and the open launcher activities above the newest one that shows the
     * fragment tag, and adds args to that fragment's arguments. False when no open activity shows it.
     */
    static boolean backTo(Activity host, String tag, Bundle args) {
        for (int i = hosts.size() - 1; i >= 0; i--) {
            FragmentActivity activity = hosts.get(i).get();
            if (activity == null || activity.isFinishing()) {
                hosts.remove(i);
                continue;
            }
            Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
            if (fragment != null) {
                for (int j = hosts.size() - 1; j > i; j--) {
                    FragmentActivity above = hosts.remove(j).get();
                    if (above != null) {
                        above.finish();
                    }
                }
                if (host != activity) {
                    host.finish();
                }
                if (args != null && fragment.getArguments() != null) {
                    fragment.getArguments().putAll(args);
                }
                return true;
            }
        }
        return false;
    }
}
