/*
 * Builds ListView rows for several view types. getView reuses a convert view only when its
 * list_item_type_tag holds the current position's type plus one; otherwise it asks newView for a
 * new row and tags it. It then hands the row to bindView.
 */
package com.zalvino.flight.adapter.baseAdapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zalvino.flight.R;

/**
 * 多样式适配器
 *
 * @param <T> the generic type
 */
public abstract class MultiTypeAdapter<T> extends BaseListAdapter<T> {

    /**
     * New view.
     */
    protected abstract View newView(Context context, ViewGroup viewGroup, int viewType);

    /**
     * Bind view.
     */
    protected abstract void bindView(View view, Context context, T t, int viewType, int position);

    /**
     * Instantiates a new multi type adapter.
     */
    public MultiTypeAdapter(Context context) {
        super(context);
    }

    // 通过TAG，给不同的item设置不同的convertView
    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        View view = convertView;
        // The tag stores type + 1, so type 0 is stored as 1, and a row built for type 1 (tag 2) is
        // not reused for type 0.
        if (view == null || !view.getTag(R.id.list_item_type_tag).equals(getItemViewType(position) + 1)) {
            view = newView(context, viewGroup, getItemViewType(position));
            view.setTag(R.id.list_item_type_tag, getItemViewType(position) + 1);
        }
        // 绑定视图
        if (position < items.size()) {
            bindView(view, context, getItem(position), getItemViewType(position), position);
        } else {
            bindView(view, context, null, getItemViewType(position), position);
        }

        return view;
    }

    @Override
    public abstract int getItemViewType(int position);
}
