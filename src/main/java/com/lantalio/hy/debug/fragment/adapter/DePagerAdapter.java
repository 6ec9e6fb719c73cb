/*
 * Pages a fixed list of ready-made views in a ViewPager. Each view is its own page key: it is
 * added to the container when the pager instantiates it and removed when the pager destroys it.
 */
package com.lantalio.hy.debug.fragment.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * The given views as pages.
 */
public class DePagerAdapter extends PagerAdapter {
	private final List<View> mViews;

	public DePagerAdapter(List<View> views) {
		mViews = views;
	}

	@Override
	public int getCount() {
		return mViews.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Identity works because instantiateItem returns the view itself as the key.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(mViews.get(position));
		return mViews.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
