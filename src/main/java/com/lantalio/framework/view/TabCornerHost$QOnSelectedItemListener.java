package com.lantalio.framework.view;

import android.view.View;

/**
 * Tab条目选中监听器
 * 
 */
public interface TabCornerHost$QOnSelectedItemListener {
	/**
	 * 
	 * 回调方法
	 * 
	 * @param itemView
	 *            回调的View
	 * @param id
	 *            条目的layout id
	 */
	void onItemSelected(View itemView, int id);
}
