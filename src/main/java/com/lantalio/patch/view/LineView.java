/*
 * A divider view that inflates pub_pat_common_line into itself on construction and makes itself
 * visible.
 */
package com.lantalio.patch.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.lantalio.patch.R;

/**
 * 分割线
 */
public class LineView extends LinearLayout {

	public LineView(Context context) {
		this(context, null);
	}

	public LineView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setVisibility(View.VISIBLE);
		LayoutInflater.from(getContext()).inflate(R.layout.pub_pat_common_line, this, true);
	}
}
