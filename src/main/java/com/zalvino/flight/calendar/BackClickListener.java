/*
 * Closes the host activity of the given city fragment when back is clicked.
 */
package com.zalvino.flight.calendar;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	final CityFragment fragment;

	BackClickListener(CityFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.getActivity().finish();
	}
}
