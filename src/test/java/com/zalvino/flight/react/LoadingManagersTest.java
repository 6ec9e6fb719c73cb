/*
 * Builds the React contexts a view manager needs from a Robolectric activity. It checks that
 * LoadingManager and LoadingFailManager register under their JavaScript names and create
 * ready-made views.
 */
package com.zalvino.flight.react;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ThemedReactContext;
import com.zalvino.flight.R;
import com.zalvino.flight.view.LoadingFailView;
import com.zalvino.flight.view.LoadingView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoadingManagersTest {

    @Test
    public void managersGiveReactPagesTheLoadingAndFailureViews() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ReactApplicationContext react = new ReactApplicationContext(activity.getApplicationContext());
        // createView receives a ThemedReactContext, which wraps the React application context
        // together with the activity.
        ThemedReactContext page = new ThemedReactContext(react, activity);

        LoadingManager loading = new LoadingManager(react);
        // getName is the name React Native exposes to JavaScript, so the view must be referred to
        // by exactly this string there.
        assertEquals("FRNLoadingView", loading.getName());
        LoadingView spinner = loading.createView(page);
        assertTrue(spinner.findViewById(R.id.loading_image) != null);

        LoadingFailManager failure = new LoadingFailManager(react);
        assertEquals("FRNLoadingFailView", failure.getName());
        LoadingFailView failed = failure.createView(page);
        // No props have been set, so the message and the retry label come from the failure view
        // itself.
        assertEquals("网络不给力，请稍后重试", failed.messageView.getText().toString());
        assertEquals("重试", failed.retryButton.getText().toString());
    }
}
