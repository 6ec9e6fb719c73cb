/*
 * Debounces search input. Each change cancels any pending 505, and non-empty text schedules a new
 * one 500 ms later, so only a pause in typing starts a search. Empty text shows the checked tab's
 * layout again.
 */
package com.zalvino.flight.calendar;

import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher implements
		TextWatcher {

	final CityFragment fragment;

	SearchTextWatcher(CityFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before,
			int count) {
		fragment.handler.removeMessages(505);
		if (s.length() == 0) {
			fragment.showState(fragment.domesticButton.isChecked() ? 1 
					: fragment.internationalButton.isChecked() ? 2 
							: 3);
		} else {
			fragment.handler.sendEmptyMessageDelayed(505, 500L);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
