/*
 * Base for ListView adapters that keep a list of items and support text filtering through
 * ItemFilter. Until a filter first runs, items is the only list, and addAll and clear change it.
 * After that, filteredItems holds the unfiltered snapshot, addAll and clear change that snapshot
 * under lock, and items holds what the last filter published. putChildView and getChildView cache
 * child views on a row, using keyed tags where CompatUtil reports Honeycomb and a SparseArray in
 * the plain tag otherwise.
 */
package com.zalvino.flight.adapter.baseAdapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import com.zalvino.flight.utils.CompatUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 适配器基类
 */
public abstract class BaseListAdapter<T> extends BaseAdapter implements Filterable {

    protected LayoutInflater inflater;

    protected List<T> items;

    protected ArrayList<T> filteredItems;

    protected Context context;

    /**
     * Guards filteredItems, which ItemFilter reads on the Filter worker thread while addAll and
     * clear may change it.
     */
    protected final Object lock = new Object();

    private boolean notifyOnChange = true;

    private ItemFilter filter;

    @SuppressWarnings("unchecked")
    protected void putChildView(View convertView, int id) {
        // Each child is stored under its own id as a keyed tag, and setTag(int, Object) requires
        // that id to be a resource id.
        if (CompatUtil.hasHoneycomb()) {
            convertView.setTag(id, convertView.findViewById(id));
        } else {
            SparseArray<View> viewHolder;

            // Reuses a SparseArray already in the tag and replaces a missing or different tag with
            // a new one.
            if (!SparseArray.class.isInstance(convertView.getTag())) {
                viewHolder = new SparseArray<View>();
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (SparseArray<View>) convertView.getTag();
            }

            viewHolder.put(id, convertView.findViewById(id));
            convertView.setTag(viewHolder);
        }
    }

    @SuppressWarnings("unchecked")
    protected View getChildView(View parentView, int id) {
        if (CompatUtil.hasHoneycomb()) {
            return (View) parentView.getTag(id);
        } else {
            if (SparseArray.class.isInstance(parentView.getTag())) {
                SparseArray<View> viewHolder = (SparseArray<View>) parentView.getTag();
                return viewHolder.get(id);
            } else {
                return null;
            }
        }
    }

    /**
     * Add all.
     */
    public void addAll(List<T> items) {
        if (items == null) {
            return;
        }

        // Once filtering has begun, new items go into the unfiltered snapshot rather than items,
        // so they appear only after the filter runs again.
        if (filteredItems != null) {
            synchronized (lock) {
                filteredItems.addAll(items);
                if (notifyOnChange) {
                    notifyDataSetChanged();
                }
            }
            return;
        }

        this.items.addAll(items);
        if (notifyOnChange) {
            notifyDataSetChanged();
        }
    }

    /**
     * Replace all.
     */
    public void replaceAll(List<T> items) {
        // Clears and then adds, so observers may be notified twice; a null list leaves the adapter
        // empty.
        clear();
        addAll(items);
    }

    /**
     * Clear.
     */
    public void clear() {
        if (filteredItems != null) {
            synchronized (lock) {
                filteredItems.clear();
            }
        } else {
            items.clear();
        }

        if (notifyOnChange) {
            notifyDataSetChanged();
        }
    }

    /**
     * Notifies and sets notify on change.
     */
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();

        notifyOnChange = true;
    }

    /**
     * Instantiates a new list adapter.
     */
    public BaseListAdapter(Context context) {
        init(context, new ArrayList<T>());
    }

    /**
     * Instantiates a new list adapter.
     */
    public BaseListAdapter(Context context, List<T> items) {
        init(context, items);
    }

    /**
     * The list is stored without copying, so later changes by the caller show in the adapter; null
     * is rejected at once.
     */
    private void init(Context context, List<T> items) {
        this.context = context;
        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.items = items;

        if (this.items == null) {
            throw new NullPointerException("list must not be null");
        }
    }

    /**
     * Inflate.
     */
    public View inflate(int res, ViewGroup parent) {
        return inflater.inflate(res, parent, false);
    }

    /**
     * Gets the context.
     */
    public Context getContext() {
        return context;
    }

    /**
     * Gets the count.
     */
    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * Gets the item.
     */
    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    /**
     * Gets the item id.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Filter getFilter() {
        // Created lazily and then reused, so every getFilter call returns the same ItemFilter
        // bound to this adapter.
        if (filter == null) {
            filter = new ItemFilter(this);
        }
        return filter;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }
}
