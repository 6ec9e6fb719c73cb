/*
 * Builds a row of equal-width text tabs from an array of titles and tracks which tab is selected.
 * setViewTitle must run before any selection: it creates the tabs, wires their clicks and then
 * styles the current tab as selected. The first tab uses a left-hand shape, the last a right-hand
 * shape and the center tabs a flat color. A tap restyles the tapped tab through setCurrentPosition
 * and then reports its index to the registered listener.
 */
package com.lantalio.hy.debug.fragment.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantalio.hy.R;

import java.util.ArrayList;
import java.util.List;

public class TopNavigation extends LinearLayout {
	/**
	 * Holds the generated tabs, and its child index serves as the tab position on click.
	 */
	LinearLayout mLinear;
	private String[] mTitleText;
	private int mViewNum;// 个数
	/**
	 * Index into mList of the selected tab; it starts at 0, so the first setViewTitle call selects
	 * the first tab.
	 */
	private int mCurrentPosition=0;
	/**
	 * Tabs are kept in left-to-right order, the same order in which they are added to mLinear.
	 */
	private List<TextView> mList=new ArrayList<TextView>();
	TopItemClickListener mListener;
	private Context mContext;
	
	public TopNavigation(Context context) {
		super(context);
		mContext=context;
		// The inflated layout fills this view, and the tabs go into its content row, not directly
		// into this LinearLayout.
		LayoutParams layoutParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		View mView = View.inflate(context, R.layout.pub_hy_widget_ln_top_navigation, null);
		mLinear=(LinearLayout) mView.findViewById(R.id.pub_hy_ln_top_navigation_content);
		this.addView(mView, layoutParams);
	}
	
	/**
	 * Used when the view is inflated from XML; it builds the same content as the one-argument
	 * constructor.
	 */
	public TopNavigation(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext=context;
		LayoutParams layoutParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		View mView = View.inflate(context, R.layout.pub_hy_widget_ln_top_navigation, null);
		mLinear=(LinearLayout) mView.findViewById(R.id.pub_hy_ln_top_navigation_content);
		this.addView(mView, layoutParams);
	}
	// 绑定
	public void setOnTopItemClickListener(TopItemClickListener listener){
		mListener = listener;
	}
	// 设置
	public void setViewTitle(String[] mviewTitle) {
		// Example: four titles give mNum 2, so the tabs are first (title 0), two center tabs
		// (titles 1 and 2) and last (title 3).
		mTitleText = mviewTitle;
		mViewNum = mTitleText.length;
		int mNum = mViewNum - 2;
		// Case 0 means exactly two titles, which gives a first and a last tab with no center tabs.
		switch (mNum) {
		case 0:
			addFirstView();
			addLastView();
			break;
		default:
			addFirstView();
			for (int i = 0; i < mNum; i++) {
				addCenterView(i);
			}
			addLastView();
			break;
		}
		// Listeners and the initial selection need the tabs to exist, so they run only after all
		// the tabs are added.
		setMyListener();
		setCurrentPosition(mCurrentPosition);
	}
	
	private void addFirstView(){
		TextView mTextViewFirst = new TextView(mContext);
		// A width of 0 with weight 1 splits the row evenly among all the tabs.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.MATCH_PARENT);
		params.weight = 1;
		params.gravity = Gravity.CENTER;
		mTextViewFirst.setLayoutParams(params);
		mTextViewFirst.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		mTextViewFirst.setTextColor(this.getResources().getColor(R.color.pub_hy_white));
		mTextViewFirst.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER);
		mTextViewFirst.setBackgroundResource(R.drawable.pub_hy_bg_navigation_title_bt_left_green);
		mTextViewFirst.setText(mTitleText[0]);
		mLinear.addView(mTextViewFirst);
		mList.add(mTextViewFirst);
	}
   private void addCenterView(int i){
	   TextView mTextViewCenter = new TextView(mContext);
	   LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.MATCH_PARENT);
	   // A 1dp left margin separates this tab from the one before it; the first tab has no margin.
	   params.setMargins(dp2px(mContext, 1), 0, 0, 0);
	   params.weight = 1;
	   params.gravity = Gravity.CENTER;
	   mTextViewCenter.setLayoutParams(params);
	   mTextViewCenter.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
	   mTextViewCenter.setTextColor(this.getResources().getColor(R.color.pub_hy_white));
	   mTextViewCenter.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER);
	   mTextViewCenter.setBackgroundResource(R.color.pub_hy_main_green);
	   // Center tab i shows title i + 1, because title 0 belongs to the first tab.
	   mTextViewCenter.setText(mTitleText[i + 1]);
	   mLinear.addView(mTextViewCenter);
	   mList.add(mTextViewCenter);
  }
  private void addLastView(){
	  TextView mTextViewLast = new TextView(mContext);
	  LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.MATCH_PARENT);
	  params.weight = 1;
	  params.gravity = Gravity.CENTER;
	  params.setMargins(dp2px(mContext, 1), 0, 0, 0);
	  mTextViewLast.setLayoutParams(params);
	  mTextViewLast.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
	  mTextViewLast.setTextColor(this.getResources().getColor(R.color.pub_hy_white));
	  mTextViewLast.setBackgroundResource(R.drawable.pub_hy_bg_navigation_title_bt_right_green);
	  mTextViewLast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER);
	  // The last tab always takes the final title, whatever the number of center tabs.
	  mTextViewLast.setText(mTitleText[mViewNum-1]);
	  mLinear.addView(mTextViewLast);
	  mList.add(mTextViewLast);
	}
  
	/**
	 * Restores the old tab's unselected look before moving the mark, so only one tab looks
	 * selected at a time. The style follows the index: 0 takes the left shape, mViewNum - 1 the
	 * right shape and any other index a flat color. It needs setViewTitle to have run first,
	 * because get on an empty mList throws.
	 */
	public void setCurrentPosition(int position) {		
		// 还原
		(mList.get(mCurrentPosition)).setTextColor(this.getResources().getColor(R.color.pub_hy_white));
		if (mCurrentPosition == 0) {
			(mList.get(mCurrentPosition)).setBackgroundResource(R.drawable.pub_hy_bg_navigation_title_bt_left_green);
		} else if (mCurrentPosition == mViewNum - 1) {
			(mList.get(mCurrentPosition)).setBackgroundResource(R.drawable.pub_hy_bg_navigation_title_bt_right_green);
		} else {
			(mList.get(mCurrentPosition)).setBackgroundResource(R.color.pub_hy_main_green);
		}
		
		// 设置当前被选中的控件
		mCurrentPosition=position;
		(mList.get(mCurrentPosition)).setTextColor(this.getResources().getColor(R.color.pub_hy_main_green));
		// Example: with four tabs, position 3 equals mViewNum - 1, so it gets the right-hand white
		// shape with green text.
		if (mCurrentPosition == 0) {
			(mList.get(mCurrentPosition)).setBackgroundResource(R.drawable.pub_hy_bg_navigation_title_bt_left_white);
		} else if (mCurrentPosition == mViewNum - 1) {
			(mList.get(mCurrentPosition)).setBackgroundResource(R.drawable.pub_hy_bg_navigation_title_bt_right_white);
		} else {
			(mList.get(mCurrentPosition)).setBackgroundResource(R.color.pub_hy_white);
		}
		
	}
  private void setMyListener(){
  	for(int i=0;i<mList.size();i++){
  		mList.get(i).setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// indexOfChild gives the tapped tab's position, which matches its mList index
					// because tabs were added to both in the same order.
					setCurrentPosition(mLinear.indexOfChild(v));
					// The listener is optional, and the selection is restyled even when no
					// listener is set.
					if(mListener!=null){
			  		mListener.onTopItemClickListener(mLinear.indexOfChild(v));
					}
				}
			});
  	}
  	
  }
	public String[] getmTitleText() {
		return mTitleText;
	}

	/**
	 * Rounds to the nearest pixel: at density 2.75, 1dp gives 2.75 + 0.5 = 3.25, which the cast
	 * truncates to 3.
	 */
	private int dp2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * Receives the zero-based index of a tapped tab after that tab has been styled as selected.
	 */
	public interface TopItemClickListener {
		public void onTopItemClickListener(int position);
	}
}
