/*
 * Pass-through base adapter: each count, item, id, view type and view is answered by the wrapped
 * adapter. Subclasses override only the rows they change and reach the wrapped rows through super
 * or getWrappedAdapter.
 */
package com.lantalio.framework.adapterwrapper;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

/**
 * An adapter that shows another one's rows; subclasses add or change rows. Changes of the wrapped
 * adapter's data reach this adapter's observers.
 */
public class AdapterWrapper extends BaseAdapter {

    private final ListAdapter wrapped;

    public AdapterWrapper(ListAdapter wrapped) {
        this.wrapped = wrapped;
        // Registered once, in the constructor, so a notifyDataSetChanged on the wrapped adapter
        // also redraws the list that shows this wrapper; wrapped must not be null.
        wrapped.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                notifyDataSetInvalidated();
            }
        });
    }

    public ListAdapter getWrappedAdapter() {
        return wrapped;
    }

    @Override
    public int getCount() {
        return wrapped.getCount();
    }

    @Override
    public Object getItem(int position) {
        return wrapped.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return wrapped.getItemId(position);
    }

    @Override
    public int getItemViewType(int position) {
        return wrapped.getItemViewType(position);
    }

    /**
     * Subclasses that add a row type must return this count plus their own types.
     */
    @Override
    public int getViewTypeCount() {
        return wrapped.getViewTypeCount();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return wrapped.getView(position, convertView, parent);
    }
}
