/*
 * Holds one filter row's child views; FilterItemAdapter.newView fills it and bindView reads it
 * back from the row's tag.
 */
package com.zalvino.flight.view.waylist;

import android.widget.ImageView;
import android.widget.TextView;

import com.zalvino.flight.view.IFView;

/**
 * Discription:  筛选 holder
 */
class FilterItemHolder {
    public ImageView logoView;
    public TextView valueText;
    public TextView priceText;
    public IFView checkView;
    final FilterItemAdapter outerAdapter;

    FilterItemHolder(FilterItemAdapter outerAdapter) {
        this.outerAdapter = outerAdapter;
    }
}
