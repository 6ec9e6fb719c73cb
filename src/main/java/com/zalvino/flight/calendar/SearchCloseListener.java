/*
 * Opens search mode. It focuses the search input through the fragment, shows the search title area
 * and hides the normal one, as wired in onActivityCreated.
 */
package com.zalvino.flight.calendar;

import android.view.View;

class SearchCloseListener implements View.OnClickListener {
	final CityFragment fragment;
	final View shownView;
	final View hiddenView;

	SearchCloseListener(CityFragment fragment, View shownView,
			View hiddenView) {
		this.fragment = fragment;
		this.shownView = shownView;
		this.hiddenView = hiddenView;
	}

	@Override
	public void onClick(View v) {
		fragment.focusAndShowInput(fragment.searchInput);
		shownView.setVisibility(View.VISIBLE);
		hiddenView.setVisibility(View.GONE);
	}
}
