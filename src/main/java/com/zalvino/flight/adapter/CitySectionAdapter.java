/*
 * Shows cities grouped into titled sections in one flat scrolling list, with section headers and a
 * divider under each city that is not the last in its group. The sections list is the only state:
 * setSections replaces it and triggers a redraw, and every lookup walks it in order. A flat
 * position is found by adding up section sizes, so getCount, getCityAt, getSectionForPosition,
 * getPositionForSection and isLastInSection all use the same concatenated order. A first section
 * titled with a single space is treated as blank and never gets a header.
 */
package com.zalvino.flight.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalvino.flight.R;
import com.lantalio.framework.suggestion.Pair;
import com.zalvino.flight.adapter.baseAdapter.suggest.SectionAdapter;
import com.zalvino.flight.app.FlightApplication;
import com.zalvino.flight.domain.city.CityQuery;
import com.zalvino.flight.utils.tools.EmptyUtils;

import java.util.ArrayList;
import java.util.List;

public class CitySectionAdapter extends SectionAdapter<CityQuery> {

	private final LayoutInflater inflater = LayoutInflater.from(FlightApplication.getInstance());
	/**
	 * Each pair holds a section title and its cities. Flat positions run through the sections in
	 * list order.
	 */
	private List<Pair<String, List<CityQuery>>> sections = new ArrayList<Pair<String, List<CityQuery>>>(0);

	@Override
	public Object getItem(int position) {
		return getCityAt(position);
	}

	@Override
	public Object[] getSections() {
		return getSectionTitles();
	}

	/**
	 * Copies the incoming list, so later changes to the caller's list do not reach the adapter.
	 * Null becomes an empty list, and the view is then told to refresh.
	 */
	public void setSections(List<Pair<String, List<CityQuery>>> list) {
		if (list != null) {
			sections = new ArrayList<Pair<String, List<CityQuery>>>(list);
		} else {
			sections = new ArrayList<Pair<String, List<CityQuery>>>(0);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		int count = 0;
		if (!EmptyUtils.isEmpty(sections)) {
			for (int i = 0; i < sections.size(); i++) {
				count += sections.get(i).second.size();
			}
		}
		return count;
	}

	/**
	 * Walks the sections and keeps a running start offset. For sizes [3, 5], position 4 is not
	 * below 3, so the offset becomes 3; it then falls in 3..7 and returns index 1 of the second
	 * section. Positions past the end, or negative ones, return null.
	 */
	public CityQuery getCityAt(int position) {
		if (!EmptyUtils.isEmpty(sections)) {
			int sectionCount = 0;
			for (int i = 0; i < sections.size(); i++) {
				if (position >= sectionCount && position < sectionCount + sections.get(i).second.size()) {
					return sections.get(i).second.get(position - sectionCount);
				}
				sectionCount = sectionCount + sections.get(i).second.size();
			}
			return null;
		} else {
			return null;
		}
	}

	/**
	 * 判断当前位置是否是该Section下的最后一项，true:是，false：否
	 */
	private boolean isLastInSection(int position) {
		boolean ret = false;
		int sectionCount = 0;
		for (int i = 0; i < sections.size(); i++) {
			sectionCount += sections.get(i).second.size();
			if (position == sectionCount - 1) {
				ret = true;
				break;
			} else if (position < sectionCount - 1) {
				break;
			}
		}
		return ret;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private boolean isBlankSection(int section) {
		// Only section 0 can be blank. The index check comes first, so a section of -1 never
		// indexes the array.
		return (section == 0 && " ".equals(getSectionTitles()[section]));
	}

	@Override
	public int getItemKind(int position) {
		// Returns 0 for invalid positions, for an empty list and for a blank first section. It
		// returns 2 for the last item before the next section starts, and 1 otherwise.
		int section = getSectionForPosition(position);
		if (position < 0 || getCount() == 0 || isBlankSection(section)) {
			return 0;
		}
		// For the last section, getPositionForSection clamps section + 1 back to the last
		// section's own start. No position in that section can equal that start minus one, so its
		// items get 1.
		int nextSectionPosition = getPositionForSection(section + 1);
		// 2: last item before the next section, 1: ordinary item
		return nextSectionPosition != -1 && position == nextSectionPosition - 1 ? 2 : 1;
	}

	@Override
	protected void bindSectionHeader(View view, int position, boolean displaySectionHeader) {
		// A blank section overrides the caller's flag, so no header is drawn for it.
		int section = getSectionForPosition(position);

		if (isBlankSection(section)) {
			displaySectionHeader = false;
		}

		if (displaySectionHeader) {
			view.findViewById(R.id.section).setVisibility(View.VISIBLE);
			TextView titleView = (TextView) view.findViewById(R.id.section_title);
			String sectionTitle = getSectionTitles()[section];
			// The short title "热门" is shown with the longer label "热门城市". Every other title is
			// shown as is.
			if ("热门".equals(sectionTitle)) {
				titleView.setText("热门城市");
			} else {
				titleView.setText(sectionTitle);
			}
		} else {
			view.findViewById(R.id.section).setVisibility(View.GONE);
		}
	}

	@Override
	public View createItemView(int position, View convertView, ViewGroup parent) {
		// Recycled rows are reused, so every optional view below is explicitly set visible or
		// gone. This stops a reused row from keeping the previous city's state.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_city_lite, null);
		}

		CityQuery city = getCityAt(position);

		TextView textView = (TextView) convertView.findViewById(R.id.saapmtv_display_name);
		// Without a display name, the whole text container is hidden and the other fields are left
		// untouched.
		if (!TextUtils.isEmpty(city.getDisplayName())) {
			((View) textView.getParent()).setVisibility(View.VISIBLE);
			textView.setText(city.getDisplayName());

			TextView codeView = (TextView) convertView.findViewById(R.id.saapmv_code);
			if (!TextUtils.isEmpty(city.code)) {
				codeView.setVisibility(View.VISIBLE);
				codeView.setText(city.code);
			} else {
				codeView.setVisibility(View.GONE);
			}
			TextView countryView = (TextView) convertView.findViewById(R.id.saapmv_cname);
			if (!TextUtils.isEmpty(city.country)) {
				countryView.setVisibility(View.VISIBLE);
				countryView.setText(city.country);
			} else {
				countryView.setVisibility(View.GONE);
			}
			TextView matchView = (TextView) convertView.findViewById(R.id.saapmv_match);
			if (!TextUtils.isEmpty(city.matchText)) {
				matchView.setVisibility(View.VISIBLE);
				matchView.setText(city.matchText);
			} else {
				matchView.setVisibility(View.GONE);
			}

			View divider = convertView.findViewById(R.id.saapmv_split);
			// Hiding the divider on a section's last city keeps a line from showing just above the
			// next header.
			if (isLastInSection(position)) {
				divider.setVisibility(View.GONE);
			} else {
				divider.setVisibility(View.VISIBLE);
			}
		} else {
			((View) textView.getParent()).setVisibility(View.GONE);
		}

		return convertView;
	}

	@Override
	public void bindView(View view, int position, int threshold) {
		// Uses the title of the section that contains the position.
		TextView titleView = (TextView) view.findViewById(R.id.section_title);
		// this is the section title
		String sectionTitle = getSectionTitles()[getSectionForPosition(position)];
		if (titleView != null) {
			if ("热门".equals(sectionTitle)) {
				titleView.setText("热门城市");
			} else {
				titleView.setText(sectionTitle);
			}
			// Threshold goes into the top byte of an ARGB colour, so it acts as the alpha. For
			// example, 255 gives a fully opaque colour and 0 gives a fully transparent one.
			titleView.setBackgroundColor(threshold << 24 | (0xf2f8fb));
			titleView.setTextColor(threshold << 24 | (0x333333));
		}
	}

	@Override
	public int getPositionForSection(int section) {
		// Out-of-range sections are clamped to the valid range. With sizes [3, 5], section 1
		// returns 3, and section 9 is clamped to 1 and also returns 3. An empty list returns 0.
		if (section < 0) {
			section = 0;
		}
		if (section >= sections.size()) {
			section = sections.size() - 1;
		}
		int c = 0;
		for (int i = 0; i < sections.size(); i++) {
			if (section == i) {
				return c;
			}
			c += sections.get(i).second.size();
		}
		return 0;
	}

	@Override
	public int getSectionForPosition(int position) {
		// Returns the index of the section whose range holds the position, or -1 if none does.
		// With sizes [3, 5], position 3 gives 1 and position 8 gives -1.
		int c = 0;
		for (int i = 0; i < sections.size(); i++) {
			if (position >= c && position < c + sections.get(i).second.size()) {
				return i;
			}
			c += sections.get(i).second.size();
		}
		return -1;
	}

	public String[] getSectionTitles() {
		// Builds a new array on each call, in section order. Frequent callers such as getItemKind
		// and the binders pay for one allocation per call.
		String[] sectionTitles = new String[sections.size()];
		for (int i = 0; i < sections.size(); i++) {
			sectionTitles[i] = sections.get(i).first;
		}

		return sectionTitles;
	}

	public List<Pair<String, List<CityQuery>>> getSectionList() {
		// Returns a new list, so callers can reorder it without touching the adapter. The pairs
		// inside are shared.
		return new ArrayList<Pair<String, List<CityQuery>>>(sections);
	}

}
