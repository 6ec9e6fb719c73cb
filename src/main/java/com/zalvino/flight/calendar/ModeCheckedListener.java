/*
 * Switches the visible layout when a tab is checked and clears the search text. Clearing the text
 * makes SearchTextWatcher show the tab's layout again. Choosing international may also show the
 * international tip.
 */
package com.zalvino.flight.calendar;

import android.widget.RadioGroup;

class ModeCheckedListener implements RadioGroup.OnCheckedChangeListener {

	final CityFragment fragment;

	ModeCheckedListener(CityFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (fragment.domesticButton.getId() == checkedId) {
			fragment.showState(1);
			fragment.searchInput.setText("");
		} else if (fragment.internationalButton.getId() == checkedId) {
			fragment.showState(2);
			fragment.searchInput.setText("");
			fragment.showInternationalTip();
		} else if (fragment.fuzzyButton.getId() == checkedId) {
			fragment.showState(3);
			fragment.searchInput.setText("");
		}
	}

}
