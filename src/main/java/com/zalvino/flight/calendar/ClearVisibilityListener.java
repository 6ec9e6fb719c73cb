/*
 * Shows the floating section title while an index entry is selected. It hides the title on
 * deselection, and also when the title is empty or the single space that blank search sections
 * use.
 */
package com.zalvino.flight.calendar;

import android.view.View;

import com.zalvino.flight.view.TabStateListener;

class ClearVisibilityListener implements TabStateListener {

	final CityFragment fragment;

	ClearVisibilityListener(CityFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSelected() {
		if (fragment.sectionTitle.getText().length() != 0 && !" ".equals(fragment.sectionTitle.getText().toString())) {
			fragment.sectionTitle.setVisibility(View.VISIBLE);
		} else {
			onDeselected();
		}
	}

	@Override
	public void onDeselected() {
		fragment.sectionTitle.setVisibility(View.GONE);
	}

}
