/*
 * Holds airport list row views: header rows fill only headerText, and option rows fill the others.
 * FilterListAdapter.newView fills it and bindView reads it from the tag.
 */
package com.zalvino.flight.view.waylist;

import android.widget.ImageView;
import android.widget.TextView;

import com.zalvino.flight.view.IFView;

/**
 * Discription:  筛选 holder
 */
class FilterListHolder {
    public TextView headerText;
    public ImageView logoView;
    public TextView valueText;
    public TextView priceText;
    public IFView checkView;
    final FilterListAdapter outerAdapter;

    FilterListHolder(FilterListAdapter outerAdapter) {
        this.outerAdapter = outerAdapter;
    }
}
