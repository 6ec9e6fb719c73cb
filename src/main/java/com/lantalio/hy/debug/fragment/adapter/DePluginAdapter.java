/*
 * Shows a list of strings in a ListView, each in the text view of one row layout. The list held is
 * the one passed in, read on every call.
 */
package com.lantalio.hy.debug.fragment.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lantalio.hy.R;

import java.util.List;

/**
 * One line of text per row.
 */
public class DePluginAdapter extends BaseAdapter {
	private final Context mContext;
	private final List<String> mList;

	public DePluginAdapter(Context context, List<String> list) {
		mContext = context;
		mList = list;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so they do not stay with an item when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows are reused; only a null convertView inflates a new row.
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.pub_hy_listview_item_plugin_name, null);
		}
		((TextView) convertView.findViewById(R.id.pub_hy_tv_name_lvitem_plugin)).setText(mList.get(position));
		return convertView;
	}
}
