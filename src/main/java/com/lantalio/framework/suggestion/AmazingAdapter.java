package com.lantalio.framework.suggestion;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;

import java.util.List;

/**
 * Adapter of an AmazingListView: rows in sections, the first row of each section showing its
 * header, and the pinned header following the scroll.
 */
public abstract class AmazingAdapter<T> extends BaseAdapter implements SectionIndexer, AbsListView.OnScrollListener {

    public static final int PINNED_HEADER_GONE = 0;
    public static final int PINNED_HEADER_VISIBLE = 1;
    public static final int PINNED_HEADER_PUSHED_UP = 2;

    public abstract View getAmazingView(int position, View convertView, ViewGroup parent);

    /** Shows or hides the row's own section header. */
    protected abstract void bindSectionHeader(View view, int position, boolean displaySectionHeader);

    /** Fills the pinned header for the row at position, drawn with the given alpha. */
    public abstract void configurePinnedHeader(View header, int position, int alpha);

    public abstract List<Pair<String, List<T>>> getData();

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = getAmazingView(position, convertView, parent);
        bindSectionHeader(view, position, getPositionForSection(getSectionForPosition(position)) == position);
        return view;
    }

    /**
     * Gone for no row; pushed up on the last row of a section that another follows; else visible.
     */
    public int getPinnedHeaderState(int position) {
        if (position < 0 || getCount() == 0) {
            return PINNED_HEADER_GONE;
        }
        int next = getPositionForSection(getSectionForPosition(position) + 1);
        if (next != -1 && position == next - 1) {
            return PINNED_HEADER_PUSHED_UP;
        }
        return PINNED_HEADER_VISIBLE;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (view instanceof AmazingListView) {
            ((AmazingListView) view).configureHeaderView(firstVisibleItem);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
