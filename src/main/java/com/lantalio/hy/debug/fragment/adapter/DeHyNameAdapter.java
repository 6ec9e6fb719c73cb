/*
 * Lists entries parsed from a hybrid folder under the app's external files directory and shows
 * each entry's name, time and version. The folder is parsed once, in the constructor, and
 * getHyBridNameInfoList returns that same list object. getView reuses rows through a holder tag
 * and rebinds their text on each call.
 */
package com.lantalio.hy.debug.fragment.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lantalio.hy.R;
import com.lantalio.hy.debug.fragment.bean.HyBridNameInfo;
import com.lantalio.hy.debug.fragment.util.HyBridFileNameParser;

import java.io.File;
import java.util.List;

public class DeHyNameAdapter extends BaseAdapter{
	private Context mContext;
	private List<HyBridNameInfo> mlist;
	public DeHyNameAdapter(Context context){
		// If getExternalFilesDir returns null, the File constructor treats the child alone as the
		// path, so the parser receives a relative hybrid path.
		mlist=HyBridFileNameParser.parser(new File(context.getExternalFilesDir(null),"hybrid"));
		mContext=context;
	}
	/**
	 * This returns the adapter's own list, so a caller that changes it changes what the list
	 * shows.
	 */
	public List<HyBridNameInfo> getHyBridNameInfoList(){
		return mlist;
	}
	@Override
	public int getCount() {
		return mlist.size();
	}

	@Override
	public Object getItem(int position) {
		return mlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only new rows are inflated and get a holder; recycled rows reuse the tag they already
		// carry.
		if(convertView==null){
			convertView = View.inflate(mContext, R.layout.pub_hy_listview_item_hybrid_name, null);
			final DeHyNameViewHolder holder = new DeHyNameViewHolder(this);
			holder.tvName=(TextView) convertView.findViewById(R.id.pub_hy_tv_name_lvitem_hy);
			holder.tvTime=(TextView) convertView.findViewById(R.id.pub_hy_tv_time_lvitem_hy);
			holder.tvVersion=(TextView) convertView.findViewById(R.id.pub_hy_tv_version_lvitem_hy);
			convertView.setTag(holder);
		}
		// This runs for every row, so all three fields are rebound to keep stale text from
		// showing.
		DeHyNameViewHolder holder2= (DeHyNameViewHolder) convertView.getTag();
		holder2.tvName.setText(mlist.get(position).name);
		holder2.tvTime.setText(mlist.get(position).time);
		holder2.tvVersion.setText(""+mlist.get(position).version);
		return convertView;
	}
}
