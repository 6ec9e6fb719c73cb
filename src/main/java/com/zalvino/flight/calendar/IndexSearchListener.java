/*
 * Scrolls the search list to the section picked on the search index. It puts the picked label,
 * taken from the index's own list, in the floating title and shows it.
 */
package com.zalvino.flight.calendar;

import com.zalvino.flight.view.IndexSelectListener;

import java.util.ArrayList;

class IndexSearchListener implements IndexSelectListener {

	final MessageCallback fragment;
	final ArrayList sections;

	IndexSearchListener(MessageCallback activity, ArrayList sections) {
		this.fragment = activity;
		this.sections = sections;
	}

	@Override
	public void onIndexSelected(int index) {
		int pos = fragment.fragment.searchAdapter.getPositionForSection(index);
		fragment.fragment.searchList.setSelection(pos);
		fragment.fragment.sectionTitle.setText((CharSequence) sections.get(index));
		fragment.fragment.clearListener.onSelected();
	}

}
