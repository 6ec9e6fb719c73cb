/*
 * Feeds prebuilt CalendarListMonth views to a sectioned list in which each month is exactly one
 * row and one section, so position and section index coincide. Each row's own header shows the
 * month title through bindSectionHeader, and configurePinnedHeader paints the floating header with
 * the same title, faded by alpha.
 */
package com.lantalio.framework.calendar;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lantalio.framework.R;
import com.lantalio.framework.suggestion.AmazingAdapter;
import com.lantalio.framework.suggestion.Pair;

import java.util.ArrayList;
import java.util.List;

public class CalendarMonthAdatper extends AmazingAdapter<CalendarListMonth>{

	public ArrayList<CalendarListMonth> wholeDays = new ArrayList<CalendarListMonth>();
	public void setData(ArrayList<CalendarListMonth> days){
		wholeDays = days;
	}
	
	@Override
	public int getCount() {
		return wholeDays.size();
	}
	@Override
	public boolean isEnabled(int index) {
		// Rows are never clickable as list items; day picking goes through each month's own touch
		// handling instead.
		return false;
	}
	@Override
	public CalendarListMonth getItem(int i) {
		return wholeDays.get(i);
	}
	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
    protected void bindSectionHeader(View view, int position, boolean displaySectionHeader) {
        if (displaySectionHeader) {
            view.findViewById(R.id.pub_fw_header2).setVisibility(View.VISIBLE);
            ((TextView)view.findViewById(R.id.pub_fw_header2)).setText(getSections()[getSectionForPosition(position)]);
        } else {
            view.findViewById(R.id.pub_fw_header2).setVisibility(View.GONE);
        }
    }
	@Override
	public View getAmazingView(int position, View convertView, ViewGroup parent) {
		// Returns the stored month view itself and ignores convertView, so every month keeps its
		// own view.
		return wholeDays.get(position);
	}
	@Override
	public void configurePinnedHeader(View header, int position, int alpha) {
		TextView textView = (TextView) header;
		textView.setText(getSections()[getSectionForPosition(position)]);
		// Alpha goes into the top byte of the colour: alpha 255 gives 0xFF333333 and alpha 128
		// gives 0x80333333.
		textView.setTextColor(alpha << 24 | 0x333333);
	}
	@Override
	public int getPositionForSection(int section) {
		// With one row per section the loop returns the clamped section itself; section 9 on 6
		// months becomes 5. On an empty list section becomes -1, the loop does not run and 0 is
		// returned.
		if (section < 0) section = 0;
        if (section >= wholeDays.size()) section = wholeDays.size() - 1;
        int c = 0;
        for (int i = 0; i < wholeDays.size(); i++) {
            if (section == i) {
                return c;
            }
            c++;
        }
        return 0;
	}
	@Override
	public int getSectionForPosition(int position) {
		 // Returns position when 0 <= position < size, and -1 otherwise.
		 int c = 0;
	        for (int i = 0; i < wholeDays.size(); i++) {
	            if(position>=c && position < c+1){
	                return i;
	            }
	            c++;
	        }
	        return -1;
	}
	@Override
	public String[] getSections() {
		 String[] res = new String[wholeDays.size()];
		 for (int i = 0; i < wholeDays.size(); i++)
			 res[i] = wholeDays.get(i).title;
	        return res;
	}

	@Override
	public List<Pair<String, List<CalendarListMonth>>> getData() {
		// Rows come from wholeDays, filled by setData, not from this method.
		return null;
	}

}
