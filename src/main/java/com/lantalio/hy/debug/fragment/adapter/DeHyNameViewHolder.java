/*
 * Holds the three text views of one hybrid entry row so they can be reused.
 */
package com.lantalio.hy.debug.fragment.adapter;

import android.widget.TextView;

 class DeHyNameViewHolder {
	TextView tvName;
	TextView tvTime;
	TextView tvVersion;
	final DeHyNameAdapter adapter;
	DeHyNameViewHolder(DeHyNameAdapter adapter) {
		this.adapter=adapter;
	}
}
