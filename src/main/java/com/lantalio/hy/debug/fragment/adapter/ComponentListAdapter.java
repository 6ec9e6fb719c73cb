/*
 * Backs a ListView with a caller-supplied list of component records and shows each one's package
 * name, version and online flag. getView inflates a row only when no recycled view is passed in,
 * and caches the row's text views in a holder set as its tag. It then rebinds all the row's text
 * on every call.
 */
package com.lantalio.hy.debug.fragment.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lantalio.hy.R;
import com.lantalio.hy.debug.fragment.bean.ComponetListInfo;

import java.util.List;

public class ComponentListAdapter extends BaseAdapter{
	private Context mContext;
	/**
	 * The constructor stores the caller's list by reference, so later changes to it show after the
	 * adapter is notified.
	 */
	private List<ComponetListInfo> mList;
	public ComponentListAdapter(Context context,List<ComponetListInfo> list){
		mContext=context;
		mList=list;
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
		// The row index doubles as the id, so ids shift when items are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only new rows are inflated and wired here; recycled rows already carry the holder tag
		// set below.
		if(convertView==null){
			convertView = View.inflate(mContext, R.layout.pub_hy_listview_item_component, null);
			final ComponentListViewHolder holder = new ComponentListViewHolder(this);
			holder.tvPackage=(TextView) convertView.findViewById(R.id.pub_hy_tv_package_lvitem_com);
			holder.tvVersion=(TextView) convertView.findViewById(R.id.pub_hy_tv_version_lvitem_com);
			holder.tvOnLine = (TextView) convertView.findViewById(R.id.pub_hy_tv_online_lvitem_com);
			convertView.setTag(holder);
		}
		// This runs for new and recycled rows alike, so every field is reset to keep a previous
		// item's text from showing.
		ComponentListViewHolder holder2= (ComponentListViewHolder) convertView.getTag();
		holder2.tvPackage.setText(mList.get(position).getPackageName());
		// Concatenation turns the version into a string before it is shown.
		holder2.tvVersion.setText(""+mList.get(position).getVersion());
		// The online flag picks one of two fixed labels, and offline rows show X.
		if(mList.get(position).isOnLine()){
            holder2.tvOnLine.setText("已下载");
        }else {
            holder2.tvOnLine.setText("X");
        }
		return convertView;
	}
}
