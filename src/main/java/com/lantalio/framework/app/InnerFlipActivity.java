package com.lantalio.framework.app;

import com.lantalio.core.basectx.activity.QFragmentActivity;

/**
 * Base of the framework's screens (support FragmentActivity); screens that close with a swipe add
 * a FlipActivityHelper.
 */
public abstract class InnerFlipActivity extends QFragmentActivity {
}
