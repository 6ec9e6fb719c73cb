/*
 * Robolectric tests for launching a QFragment inside a hosting page. A Host activity starts
 * PickFragment through the start helpers, and each test builds the started page from the captured
 * intent. The test then finds the fragment by its class-name tag and checks arguments, results,
 * intent flags and back navigation. Results reach the host by passing the page's result code and
 * intent to the host's shadow.
 */
package com.lantalio.core.basectx.launcherfragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lantalio.core.basectx.activity.QFragmentActivity;
import com.lantalio.core.basectx.fragment.QFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class LauncherFragmentUtilsTest {

    /**
     * Records the last result it receives, so a test can read it after receiveResult.
     */
    public static class Host extends QFragmentActivity {
        int resultCode;
        Intent result;

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            this.resultCode = resultCode;
            this.result = data;
        }
    }

    public static class PickFragment extends QFragment {
    }

    /**
     * setup takes the page through create, start and resume with the given intent before it is
     * returned.
     */
    private static <T extends TransparentFragmentActivityBase> T open(Class<T> page, Intent intent) {
        return Robolectric.buildActivity(page, intent).setup().get();
    }

    private static PickFragment fragmentOf(TransparentFragmentActivityBase page) {
        // Pages are expected to add the fragment with its class name as tag. The cast holds
        // because every call here looks up a PickFragment.
        return (PickFragment) page.getSupportFragmentManager().findFragmentByTag(PickFragment.class.getName());
    }

    @Test
    public void startFragmentForResultHostsTheFragmentAndItsResultComesBack() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        Bundle args = new Bundle();
        args.putString("city", "北京");
        // Request code 7 must come back unchanged with the started-for-result intent.
        host.startFragmentForResult(PickFragment.class, args, 7);

        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(7, started.requestCode);
        // The captured intent must open as a launcher page whose fragment got the arguments passed
        // in.
        LauncherFragmentActivityBase page = open(LauncherFragmentActivityBase.class, started.intent);
        PickFragment fragment = fragmentOf(page);
        assertEquals("北京", fragment.getArguments().getString("city"));

        // The result is set on the fragment's activity, which is the launcher page. Robolectric
        // needs it handed to the host explicitly with receiveResult.
        fragment.getActivity().setResult(Activity.RESULT_OK, new Intent().putExtra("city", "上海"));
        fragment.getActivity().finish();
        shadowOf(host).receiveResult(started.intent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        assertEquals(Activity.RESULT_OK, host.resultCode);
        assertEquals("上海", host.result.getStringExtra("city"));
    }

    @Test
    public void transparentAndDialogVariantsOpenTheirOwnPages() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        // The transparent variant must start a page that opens as TransparentFragmentActivityBase
        // and hosts the fragment.
        host.startTransparentFragment(PickFragment.class);
        Intent transparent = shadowOf(host).getNextStartedActivity();
        assertNotNull(fragmentOf(open(TransparentFragmentActivityBase.class, transparent)));

        host.startDialogFragmentForResult(PickFragment.class, 3);
        Intent dialog = shadowOf(host).getNextStartedActivityForResult().intent;
        // The dialog variant must target DialogFragmentActivity by class name.
        assertEquals(DialogFragmentActivity.class.getName(), dialog.getComponent().getClassName());
        assertNotNull(fragmentOf(open(DialogFragmentActivity.class, dialog)));

        // Passing false must set FLAG_ACTIVITY_NO_HISTORY on the started intent; the bit test
        // holds whatever other flags are set.
        host.startFragment(PickFragment.class, false);
        assertTrue((shadowOf(host).getNextStartedActivity().getFlags() & Intent.FLAG_ACTIVITY_NO_HISTORY) != 0);
    }

    @Test
    public void backToFragmentClosesThePagesAboveIt() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        host.startFragment(PickFragment.class);
        LauncherFragmentActivityBase target = open(LauncherFragmentActivityBase.class, shadowOf(host).getNextStartedActivity());
        // A second page is opened directly with the fragment-name extra, so that it sits above
        // target.
        Intent other = new Intent(host, LauncherFragmentActivityBase.class).putExtra("_fragmentName_key", QFragment.class.getName());
        LauncherFragmentActivityBase above = open(LauncherFragmentActivityBase.class, other);

        Bundle args = new Bundle();
        args.putInt("step", 2);
        // backToFragment must finish the page it is called from, leave target running, deliver
        // args to target's existing fragment, and start no new page.
        LauncherFragmentUtils.backToFragment(above, PickFragment.class, args);
        assertTrue(above.isFinishing());
        assertTrue(!target.isFinishing());
        assertEquals(2, fragmentOf(target).getArguments().getInt("step"));
        assertEquals(null, shadowOf(above).getNextStartedActivity());
    }
}
