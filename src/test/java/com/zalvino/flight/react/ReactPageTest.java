package com.zalvino.flight.react;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.lantalio.react.ReactTestInstance;
import com.lantalio.react.init.activity.QReactFrameBaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReactPageTest {

    @Test
    public void jrnOpenSchemeStartsThePageWithModuleAndInitialProps() {
        ReactTestInstance.open("page_init");
        // initProps is URL-encoded JSON. The test expects its nested "param" object to become a
        // nested Bundle, with count kept as an int. qInitView is a separate query parameter that
        // should also appear in the launch options.
        String url = "jrn://react/open?hybridId=page_app&moduleName=page_app&qInitView=passengerList&initProps="
                + Uri.encode("{\"param\":{\"transparentInfo\":\"abc\",\"count\":2}}");
        QReactMainActivity main = Robolectric.buildActivity(QReactMainActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(url))).create().get();
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(QReactFrameBaseActivity.class.getName(), page.getComponent().getClassName());

        QReactFrameBaseActivity activity = Robolectric.buildActivity(QReactFrameBaseActivity.class, page).setup().get();
        // The main looper is idled so work posted during setup runs before the root view is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("page_app", activity.getRootView().getJSModuleName());
        android.os.Bundle props = activity.getRootView().getLaunchOptions();
        assertEquals("passengerList", props.getString("qInitView"));
        assertEquals("abc", props.getBundle("param").getString("transparentInfo"));
        assertEquals(2, props.getBundle("param").getInt("count"));
    }
}
