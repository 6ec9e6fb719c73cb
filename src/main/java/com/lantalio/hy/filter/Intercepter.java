package com.lantalio.hy.filter;

import java.util.Collection;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * The filters of a web view, asked in the order they were added.
 */
public class Intercepter {

    private final ConcurrentLinkedQueue<IFilter> filters = new ConcurrentLinkedQueue<IFilter>();

    public void addFilter(IFilter filter) {
        if (filter != null && !filters.contains(filter)) {
            filters.add(filter);
        }
    }

    public void removeFilter(IFilter filter) {
        filters.remove(filter);
    }

    public Collection<IFilter> getFilters() {
        return filters;
    }
}
