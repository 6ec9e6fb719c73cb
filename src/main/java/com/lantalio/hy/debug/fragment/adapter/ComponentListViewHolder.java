/*
 * Caches one component row's three text views so that getView skips repeated lookups.
 */
package com.lantalio.hy.debug.fragment.adapter;

import android.widget.TextView;

class ComponentListViewHolder {
	TextView tvPackage;
	TextView tvVersion;
	TextView tvOnLine;
	final ComponentListAdapter adapter;
	ComponentListViewHolder(ComponentListAdapter adapter) {
		this.adapter=adapter;
	}
}
