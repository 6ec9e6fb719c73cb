/*
 * Checks that the result of a page started from a nested fragment reaches that fragment. Host puts
 * Parent into its frame, and Parent then puts Child into its own view. The test starts a page from
 * Child, feeds a result back through the Robolectric shadow of the activity, and then reads what
 * Child recorded.
 */
package com.lantalio.patch;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lantalio.core.basectx.application.QApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = QApplication.class)
public class BaseFragmentTest {

    public static class Host extends BaseActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout frame = new FrameLayout(this);
            // The fragment transaction below uses this id as its container, so the two ids must
            // match.
            frame.setId(1);
            setContentView(frame);
            getSupportFragmentManager().beginTransaction().add(1, new Parent(), "parent").commit();
        }
    }

    public static class Parent extends BaseFragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            FrameLayout frame = new FrameLayout(getActivity());
            frame.setId(2);
            return frame;
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            // The child is added in onActivityCreated, when the parent's view with id 2 already
            // exists to serve as its container. The commit is asynchronous, which is why the test
            // idles the main looper before it looks the child up.
            getChildFragmentManager().beginTransaction().add(2, new Child(), "child").commit();
        }
    }

    public static class Child extends BaseFragment {
        int requestCode;
        Intent data;

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // Both values are only recorded here, so the test can tell whether the result reached
            // this fragment.
            this.requestCode = requestCode;
            this.data = data;
        }
    }

    @Test
    public void childFragmentGetsTheResultOfThePageItStarted() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Parent parent = (Parent) host.getSupportFragmentManager().findFragmentByTag("parent");
        Child child = (Child) parent.getChildFragmentManager().findFragmentByTag("child");

        // The code 0x12345 has a bit set above the low 16 bits. The assertion below expects
        // 0x2345, so the child gets back only the low 16 bits of the code it passed.
        child.qStartActivityForResult(Activity.class, null, 0x12345);
        Intent started = shadowOf(host).getNextStartedActivityForResult().intent;
        shadowOf(host).receiveResult(started, Activity.RESULT_OK, new Intent().putExtra("city", "上海"));

        assertEquals(0x2345, child.requestCode);
        assertEquals("上海", child.data.getStringExtra("city"));
    }
}
