/*
 * Lists the offline-served URLs kept in DebugDefaultFilter's static list, each with its time as
 * hour:minute:second.millisecond. The list is read directly on every call, so rows follow whatever
 * it holds when the ListView asks. After the list changes, notifyDataSetChanged must be called for
 * the view to match.
 */
package com.lantalio.hy.debug.fragment.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lantalio.hy.R;
import com.lantalio.hy.debug.DebugDefaultFilter;
import com.lantalio.hy.debug.fragment.bean.OffLineUrlBean;
import com.lantalio.hy.debug.fragment.util.DateUtil;

/**
 * The last URLs answered from offline packages (DebugDefaultFilter), with their times.
 */
public class DeOffLineUrlAdapter extends BaseAdapter {
	private final Context mContext;

	public DeOffLineUrlAdapter(Context context) {
		mContext = context;
	}

	@Override
	public int getCount() {
		return DebugDefaultFilter.mOfflineUrlList.size();
	}

	@Override
	public Object getItem(int position) {
		return DebugDefaultFilter.mOfflineUrlList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses a recycled row; only a null one inflates the row layout.
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.pub_hy_listview_item_off_url, null);
		}
		OffLineUrlBean bean = DebugDefaultFilter.mOfflineUrlList.get(position);
		((TextView) convertView.findViewById(R.id.pub_hy_tv_url_lvitem_off)).setText(bean.url);
		((TextView) convertView.findViewById(R.id.pub_hy_tv_time_lvitem_off)).setText(DateUtil.HHmmssSSS(bean.time));
		return convertView;
	}
}
