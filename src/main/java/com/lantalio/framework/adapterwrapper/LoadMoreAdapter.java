/*
 * Adds one footer row after the wrapped adapter's rows and asks a listener for more data the first
 * time that row is drawn. The flag loading keeps further draws of the footer from repeating the
 * request until setTotalCount reports the new counts.
 */
package com.lantalio.framework.adapterwrapper;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.TextView;

/**
 * Shows a loading row below the wrapped adapter's rows while fewer rows are loaded than the total.
 * When that row comes into view the listener is asked once for the next page; the next
 * {@link #setTotalCount} allows the following request.
 */
public class LoadMoreAdapter extends AdapterWrapper {

    private final Context context;
    /**
     * Rows loaded so far; starts at the wrapped adapter's count.
     */
    private int loaded;
    private int total;
    private boolean loading;
    private OnLoadMoreListener listener;

    public LoadMoreAdapter(Context context, ListAdapter wrapped, int total) {
        super(wrapped);
        this.context = context;
        this.loaded = wrapped.getCount();
        this.total = total;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.listener = listener;
    }

    /**
     * Call after each page arrives: it clears loading so the footer can ask again, and redraws the
     * list.
     */
    public void setTotalCount(int loaded, int total) {
        this.loaded = loaded;
        this.total = total;
        loading = false;
        notifyDataSetChanged();
    }

    private boolean isLoadingRow(int position) {
        return position == super.getCount();
    }

    @Override
    public int getCount() {
        // Example: 20 wrapped rows, loaded 20, total 50 gives 21 rows, the footer at position 20;
        // once loaded reaches 50 the footer is gone.
        return super.getCount() + (loaded < total ? 1 : 0);
    }

    @Override
    public Object getItem(int position) {
        return isLoadingRow(position) ? null : super.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return isLoadingRow(position) ? -1 : super.getItemId(position);
    }

    @Override
    public int getViewTypeCount() {
        return super.getViewTypeCount() + 1;
    }

    /**
     * The footer takes the first type past the wrapped ones: with wrapped types 0 and 1 it is type
     * 2.
     */
    @Override
    public int getItemViewType(int position) {
        return isLoadingRow(position) ? super.getViewTypeCount() : super.getItemViewType(position);
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        // The footer cannot be clicked.
        return !isLoadingRow(position) && getWrappedAdapter().isEnabled(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (!isLoadingRow(position)) {
            return super.getView(position, convertView, parent);
        }
        // The list may draw the footer many times while scrolling; only the first draw since the
        // last setTotalCount calls the listener.
        if (!loading && listener != null) {
            loading = true;
            listener.onLoad((AdapterView<?>) parent);
        }
        // A recycled view of this type is always the footer TextView, so it is reused as is.
        if (convertView == null) {
            TextView row = new TextView(context);
            row.setGravity(Gravity.CENTER);
            // 48 dp in pixels: with density 2 this is 96 px.
            row.setMinHeight((int) (48 * context.getResources().getDisplayMetrics().density));
            row.setText("正在加载更多…");
            convertView = row;
        }
        return convertView;
    }
}
