/*
 * A Robolectric test of SectionAdapter through Cities, a four-row adapter whose rows fall into two
 * sections of two, where the section is position / 2. The adapter is set on an AmazingListView
 * that has a pinned header view. The test checks that only the first row of each section has its
 * header bound as shown, checks the item kinds the base class reports, and checks that a scroll
 * rebinds the pinned header for the section of the first visible row.
 */
package com.zalvino.flight.adapter.baseAdapter.suggest;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lantalio.framework.suggestion.AmazingListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SectionAdapterTest {

    /** Two sections: A (北京, 包头) and B (重庆, 成都). */
    static class Cities extends SectionAdapter<String> {
        final String[] names = {"北京", "包头", "重庆", "成都"};
        String pinned;

        @Override
        public int getSectionForPosition(int position) {
            return position / 2;
        }

        @Override
        public int getPositionForSection(int section) {
            // Only sections 0 and 1 exist, starting at rows 0 and 2; any other section gets -1.
            return section < 2 ? section * 2 : -1;
        }

        @Override
        public Object[] getSections() {
            return new String[]{"A", "B"};
        }

        @Override
        public int getCount() {
            return names.length;
        }

        @Override
        public Object getItem(int position) {
            return names[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View createItemView(int position, View convertview, ViewGroup parent) {
            TextView row = new TextView(parent.getContext());
            row.setText(names[position]);
            return row;
        }

        @Override
        public void bindView(View itemView, int position, int itemKind) {
            // Records the section the pinned header was bound for, so the test can read it back
            // after onScroll.
            pinned = (String) getSections()[getSectionForPosition(position)];
        }

        @Override
        protected void bindSectionHeader(View convertview, int position, boolean isSectionHeader) {
            // The base class passes in whether this row starts a section, and the tag keeps that
            // flag for the assertions.
            convertview.setTag(isSectionHeader);
        }
    }

    @Test
    public void rowsStartingASectionGetItsHeaderAndThePinnedHeaderFollowsTheList() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AmazingListView list = new AmazingListView(activity);
        Cities adapter = new Cities();
        list.setPinnedHeaderView(new TextView(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);

        assertEquals(true, adapter.getView(0, null, list).getTag());
        assertEquals(false, adapter.getView(1, null, list).getTag());
        assertEquals(true, adapter.getView(2, null, list).getTag());
        // Kinds come from the base class's getItemKind; position -1, outside the list, is expected
        // to give 0.
        assertEquals("1 2 1 1 0", adapter.getItemKind(0) + " " + adapter.getItemKind(1) + " "
                + adapter.getItemKind(2) + " " + adapter.getItemKind(3) + " " + adapter.getItemKind(-1));

        // The first visible item is 2, which lies in section 2 / 2 = 1, so the pinned header must
        // be bound for B.
        adapter.onScroll(list, 2, 2, 4);
        assertEquals("B", adapter.pinned);
    }
}
