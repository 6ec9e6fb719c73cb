/*
 * A description block that inflates pub_pat_q_desc_view into itself and keeps its descTx TextView,
 * which setData fills.
 */
package com.lantalio.patch.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantalio.patch.R;

public class QDescView extends LinearLayout{
	private TextView descTx;
	
	public QDescView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	public QDescView(Context context){
		super(context);
		init();
	}
	
	
	@SuppressLint("InlinedApi")
	private void init(){
		LayoutInflater flater = LayoutInflater.from(getContext());
		// inflate with this view as root attaches the layout and returns this view, so
		// findViewById searches the inflated content.
		descTx = (TextView) flater.inflate(R.layout.pub_pat_q_desc_view, this).findViewById(R.id.pub_pat_descTx);
	}
	
	public void setData(String content){
		descTx.setText(content);
	}
}
