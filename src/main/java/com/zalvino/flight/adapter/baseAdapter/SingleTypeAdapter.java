/*
 * Builds every row from one layout. getView is final and recreates the view only when there is no
 * convert view or its list_item_tag differs, then passes the item to bindView.
 */
package com.zalvino.flight.adapter.baseAdapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zalvino.flight.R;

import java.util.List;

/**
 * 单样式适配器
 */
public abstract class SingleTypeAdapter<T> extends BaseListAdapter<T> {

    protected abstract View newView(Context context, ViewGroup viewGroup);

    protected abstract void bindView(View view, Context context, T t, int position);

    public SingleTypeAdapter(Context context, List<T> items) {
        super(context, items);
    }

    public SingleTypeAdapter(Context context) {
        super(context);
    }

    // 通过TAG，给不同的item设置不同的convertView
    @Override
    public final View getView(int position, View convertView, ViewGroup viewGroup) {
        View view = convertView;
        if (view == null || !view.getTag(R.id.list_item_tag).equals(getItemViewType(position) + 1)) {
            view = newView(context, viewGroup);
            view.setTag(R.id.list_item_tag, getItemViewType(position) + 1);
        }

        // Positions past the end of items are bound with null, so bindView has to accept a null
        // item.
        if (position < items.size()) {
            bindView(view, context, getItem(position), position);
        } else {
            bindView(view, context, null, position);
        }
        return view;
    }
}
