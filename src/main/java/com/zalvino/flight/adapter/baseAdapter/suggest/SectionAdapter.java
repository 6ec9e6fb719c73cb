/*
 * Adapts a sectioned list to the framework's AmazingAdapter, which has a pinned header. Subclasses
 * map positions to sections and back, create item views and bind them. getView marks the first row
 * of each section as its header. The pinned-header hooks reuse getItemKind, bindView and
 * createItemView. Scroll events are passed to an AmazingListView so it can place its header for
 * the first visible row.
 */
package com.zalvino.flight.adapter.baseAdapter.suggest;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.lantalio.framework.suggestion.AmazingAdapter;
import com.lantalio.framework.suggestion.AmazingListView;
import com.lantalio.framework.suggestion.Pair;

import java.util.List;

public abstract class SectionAdapter<T> extends AmazingAdapter<T> {
    public static final String TAG = SectionAdapter.class.getSimpleName();

    public abstract int getSectionForPosition(int position);

    public abstract int getPositionForSection(int section);

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    // 0: invalid position or empty list, 2: last item of its section, 1: any other item
    public int getItemKind(int position) {
        if (position < 0 || getCount() == 0) {
            return 0;
        }
        int section = getSectionForPosition(position);
        // The next section's start, minus one, is the last row of this section. -1 means there is
        // no next section, so rows of the last section never get kind 2. With sections starting at
        // 0 and 5, position 4 is in section 0, the next start is 5, and 4 == 5 - 1 gives kind 2.
        int position2 = getPositionForSection(section + 1);
        if (position2 != -1 && position == --position2) {
            return 2;
        }
        return 1;

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        if (view instanceof AmazingListView) {
            ((AmazingListView) view).configureHeaderView(firstVisibleItem);
        }
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = createItemView(position, convertView, parent);
        int section = getSectionForPosition(position);
        int position2 = getPositionForSection(section);
        // A row is a header only when it is the first row of its section, such as position 5 in a
        // section starting at 5.
        bindSectionHeader(view, position, position2 == position);
        return view;
    }

    public abstract View createItemView(int position, View convertview,
                                        ViewGroup parent);

    public abstract void bindView(View itemView, int position, int itemKind);

    protected abstract void bindSectionHeader(View convertview, int position,
                                              boolean isSectionHeader);

    // The framework's AmazingListView asks for the pinned header under its own names.
    @Override
    public int getPinnedHeaderState(int position) {
        return getItemKind(position);
    }

    @Override
    public void configurePinnedHeader(View header, int position, int alpha) {
        bindView(header, position, alpha);
    }

    @Override
    public View getAmazingView(int position, View convertView, ViewGroup parent) {
        return createItemView(position, convertView, parent);
    }

    @Override
    public List<Pair<String, List<T>>> getData() {
        return null;
    }

}
