/*
 * Popup content for a map marker. Both constructors call init, which inflates
 * pub_pat_landmark_popview into this view and caches the name, description, score and button
 * views. setData fills in a place entry. setMapLongPressedData shows a fixed destination title
 * with only a description and hides the score and the button; only setData makes them visible
 * again.
 */
package com.lantalio.patch.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantalio.patch.R;

public class LandmarkPopView extends LinearLayout {
	private TextView tvHotelName;
	private TextView tvHotelDc;
	private TextView tvHotelScore;
	private View button;
	
	public LandmarkPopView(Context context) {
		super(context);
		init(context);
	}
	
	public LandmarkPopView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		LayoutInflater inflate = LayoutInflater.from(context);
		inflate.inflate(R.layout.pub_pat_landmark_popview, this, true);
		tvHotelName = (TextView) findViewById(R.id.pub_pat_tv_name);
		tvHotelDc= (TextView) findViewById(R.id.pub_pat_tv_dc);
		tvHotelScore= (TextView) findViewById(R.id.pub_pat_tv_score);
		button = findViewById(R.id.pub_pat_button1);
	}
	
	public void setData(String name, String dc, String score) {
		// names of 12 or more characters are cut to 12 plus an ellipsis
		tvHotelName.setText((name.length() >= 12 ? name.subSequence(0, 12)+"…" : name));
		tvHotelDc.setText(dc);
		// The score gets a 分 suffix, but its view is hidden whenever the raw score is empty.
		tvHotelScore.setText(score+"分");
		tvHotelScore.setVisibility(TextUtils.isEmpty(score) ? View.GONE : View.VISIBLE);
		tvHotelDc.setVisibility(TextUtils.isEmpty(dc) ? View.GONE : View.VISIBLE);
		button.setVisibility(View.VISIBLE);
	}
	
	/**
	 * 在地图上长按后的数据
	 * @param dc
	 */
	public void setMapLongPressedData(String dc) {
		tvHotelName.setText("目的地");
		tvHotelDc.setText(dc);
		// The description is hidden when empty, so a bare long-press shows only the title.
		tvHotelDc.setVisibility(TextUtils.isEmpty(dc) ? View.GONE : View.VISIBLE);
		tvHotelScore.setVisibility(View.GONE);
		button.setVisibility(View.GONE);
	}
}
