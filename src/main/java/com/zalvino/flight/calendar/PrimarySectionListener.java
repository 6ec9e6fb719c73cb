/*
 * Scrolls the domestic list when an entry is picked on its index bar. Indexes below the top view's
 * title count scroll to the header at that title's offset. Later indexes become adapter sections
 * by subtracting that count: with 3 titles, index 5 is section 2. The position is then shifted by
 * one for the header row. The picked label then shows in the floating title.
 */
package com.zalvino.flight.calendar;

import android.annotation.TargetApi;

import com.zalvino.flight.view.IndexSelectListener;

import java.util.ArrayList;

class PrimarySectionListener implements IndexSelectListener {

	final MessageCallback fragment;
	final ArrayList sections;

	PrimarySectionListener(MessageCallback activity, ArrayList sections) {
		this.fragment = activity;
		this.sections = sections;
	}

	@TargetApi(21)
	@Override
	public void onIndexSelected(int index) {
		if (index < fragment.fragment.primaryTopView.getTitles().size()) {
			fragment.fragment.primaryList.setSelectionFromTop(0, fragment.fragment.primaryTopView.getTitleOffset(index));
		} else {
			// +1位置，需顶部多留一个空位
			int pos = fragment.fragment.primaryAdapter.getPositionForSection(index - fragment.fragment.primaryTopView.getTitles().size());
			fragment.fragment.primaryList.setSelection(pos + 1);
		}
		fragment.fragment.sectionTitle.setText((CharSequence) sections.get(index));
		fragment.fragment.clearListener.onSelected();
	}

}
