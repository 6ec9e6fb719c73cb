/*
 * Filters a BaseListAdapter's items by text. performFiltering, which Filter runs off the UI
 * thread, matches against a copy of the adapter's unfiltered snapshot. publishResults then swaps
 * the matches into the adapter's items on the UI thread. The snapshot is taken from items the
 * first time filtering runs and is only copied under the adapter's lock after that.
 */
package com.zalvino.flight.adapter.baseAdapter;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

class ItemFilter extends Filter {
    final BaseListAdapter adapter;

    /**
     * Instantiates a new item filter.
     */
    ItemFilter(BaseListAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    protected FilterResults performFiltering(CharSequence prefix) {
        FilterResults results = new FilterResults();
        // We implement here the filter logic
        if (null == adapter.filteredItems) {
            // The first run copies the current items as the unfiltered base; later runs reuse it,
            // so each query filters the full data rather than the previous result.
            synchronized (adapter.lock) {
                adapter.filteredItems = new ArrayList<Object>(adapter.items);
            }
        }

        // A null or empty prefix restores every item in the snapshot.
        if (prefix == null || 0 == prefix.length()) {
            synchronized (adapter.lock) {
                ArrayList<Object> clone = new ArrayList<Object>(adapter.filteredItems);
                results.values = clone;
                results.count = clone.size();
            }
        } else {
            // Both the prefix and each key are lowercased with Locale.US, so matching ignores case
            // the same way on any device locale.
            final String prefixString = prefix.toString().toLowerCase(Locale.US);

            final ArrayList<Object> filteredItems;
            synchronized (adapter.lock) {
                filteredItems = new ArrayList<Object>(adapter.filteredItems);
            }
            final int length = filteredItems.size();
            ArrayList<Object> newItems = new ArrayList<Object>(length);

            Object item = null;
            String itemKey = null;
            for (int i = 0; i < length; i++) {
                item = filteredItems.get(i);
                // Keys come from toString, so the item type decides what can be searched: for
                // "Beijing Capital", the prefix "cap" matches by containment.
                itemKey = item.toString().toLowerCase(Locale.US);

                // First match against the whole, non-splitted value
                // add item, if item.toString() contains prefix
                if (itemKey.contains(prefixString)) {
                    newItems.add(item);
                } else {
                    // add item, if a word of item.toString() starts with prefix
                    final String[] words = itemKey.split(" ");
                    for (String word : words) {
                        if (word.startsWith(prefixString)) {
                            newItems.add(item);
                            break;
                        }
                    }
                }
            }
            results.values = newItems;
            results.count = newItems.size();
        }
        return results;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        // noinspection unchecked
        adapter.items = (List<Object>) results.values;
        if (results.count > 0) {
            adapter.notifyDataSetChanged();
        } else {
            adapter.notifyDataSetInvalidated();
        }
    }
}
