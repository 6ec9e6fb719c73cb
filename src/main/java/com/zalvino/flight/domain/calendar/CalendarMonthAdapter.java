/*
 * Adapter over a list of CalendarListMonth views, one month per position, built on SectionAdapter.
 * Each position is its own section, so section and position indices map one to one. Month labels
 * serve as both section titles and header text. The stored month views are returned directly
 * instead of inflating rows.
 */
package com.zalvino.flight.domain.calendar;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalvino.flight.R;
import com.zalvino.flight.adapter.baseAdapter.suggest.SectionAdapter;

import java.util.ArrayList;

public class CalendarMonthAdapter extends SectionAdapter<CalendarListMonth> {

	public ArrayList<CalendarListMonth> months = new ArrayList<CalendarListMonth>();

	@Override
	public Object getItem(int position) {
		return getMonth(position);
	}

	@Override
	public Object[] getSections() {
		return getMonthTitles();
	}

	@Override
	public int getCount() {
		return months.size();
	}

	@Override
	public boolean isEnabled(int position) {
		// No month row is ever enabled, so the list never treats a month as a clickable item.
		return false;
	}

	public CalendarListMonth getMonth(int position) {
		return months.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	protected void bindSectionHeader(View view, int position, boolean displaySectionHeader) {
		if (displaySectionHeader) {
			view.findViewById(R.id.header).setVisibility(View.VISIBLE);
			((TextView) view.findViewById(R.id.header_text)).setText(getMonthTitles()[getSectionForPosition(position)]);
		} else {
			view.findViewById(R.id.header).setVisibility(View.GONE);
		}
	}

	@Override
	public View createItemView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored; the stored view for this position is returned so each month
		// keeps its own cells.
		return months.get(position);
	}

	@Override
	public void bindView(View view, int position, int cellIndex) {
		TextView text = (TextView) view.findViewById(R.id.header_text);
		text.setText(getMonthTitles()[getSectionForPosition(position)]);
		// The text is set but hidden with INVISIBLE, which keeps its space in the layout.
		text.setVisibility(View.INVISIBLE);
	}

	@Override
	public int getPositionForSection(int section) {
		// The section is clamped to 0..size-1, e.g. 5 with 3 months becomes 2. The loop then
		// returns the section itself, and an empty list falls through to 0.
		if (section < 0)
			section = 0;
		if (section >= months.size())
			section = months.size() - 1;
		int c = 0;
		for (int i = 0; i < months.size(); i++) {
			if (section == i) {
				return c;
			}
			c++;
		}
		return 0;
	}

	@Override
	public int getSectionForPosition(int position) {
		int c = 0;
		for (int i = 0; i < months.size(); i++) {
			// Each month spans exactly one position, so position p returns p when 0 ≤ p < size,
			// and -1 otherwise.
			if (position >= c && position < c + 1) {
				return i;
			}
			c++;
		}
		return -1;
	}

	public String[] getMonthTitles() {
		// A new array is built on every call, so callers may keep or change it freely.
		String[] monthTitles = new String[months.size()];
		for (int i = 0; i < months.size(); i++)
			monthTitles[i] = months.get(i).monthLabel;
		return monthTitles;
	}

}
