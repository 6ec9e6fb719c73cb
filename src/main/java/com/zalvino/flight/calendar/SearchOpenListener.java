/*
 * Leaves search mode. It hides the keyboard, then shows the normal title area and hides the search
 * area, as wired in onActivityCreated.
 */
package com.zalvino.flight.calendar;

import android.view.View;

class SearchOpenListener implements View.OnClickListener {
	final CityFragment fragment;
	final View shownView;
	final View hiddenView;

	SearchOpenListener(CityFragment fragment, View shownView,
			View hiddenView) {
		this.fragment = fragment;
		this.shownView = shownView;
		this.hiddenView = hiddenView;
	}

	@Override
	public void onClick(View v) {
		fragment.hideKeyboard();
		shownView.setVisibility(View.VISIBLE);
		hiddenView.setVisibility(View.GONE);
	}
}
