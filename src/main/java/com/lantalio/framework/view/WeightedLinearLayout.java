/*
 * Widens a LinearLayout to a fraction of the screen width when its parent measures it with
 * AT_MOST. Two weights come from attributes: the minor one is used when the screen is narrower
 * than it is tall, the major one otherwise, and a weight of 0 turns the widening off.
 */
package com.lantalio.framework.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;

import com.lantalio.framework.R;

public class WeightedLinearLayout  extends LinearLayout{

	private float mMajorWeight;
	private float mMinorWeight;
	
	public WeightedLinearLayout(Context context ) {
		super(context);
	}
	
	public WeightedLinearLayout(Context context, AttributeSet attr){
		super(context, attr);
		final TypedArray typedArray = context.obtainStyledAttributes(attr, R.styleable.pub_fw_WeightedLinearLayout);
		// Attribute 0 is the major weight and attribute 1 the minor weight, both defaulting to 0.
		mMajorWeight =typedArray.getFloat(0,0);
		mMinorWeight = typedArray.getFloat(1, 0);
		typedArray.recycle();
	}
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		boolean land=false;
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        if( width < metrics.heightPixels ){
        	land=true;
        }
        
        int widthSpecMode = View.MeasureSpec.getMode(widthMeasureSpec);
        boolean changed 			  = false;
        
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measuredWidth = getMeasuredWidth();
        int measuredHeight= getMeasuredHeight();
        
        int widthSpec;
        int heightSpec;
        widthSpec = View.MeasureSpec.makeMeasureSpec(measuredWidth, View.MeasureSpec.EXACTLY);
        heightSpec = View.MeasureSpec.makeMeasureSpec(measuredHeight, View.MeasureSpec.EXACTLY);
        
        float mWeight=land?mMinorWeight:mMajorWeight;
        if( widthSpecMode == View.MeasureSpec.AT_MOST && mWeight>0 ){
        	// Example: a 1080 px wide screen with weight 0.5 and a measured width of 400 px
        	// remeasures at exactly 540 px, keeping the measured height.
        	if ( measuredWidth < width*mWeight ) {
        		widthSpec = View.MeasureSpec.makeMeasureSpec((int)(width*mWeight), View.MeasureSpec.EXACTLY);
        		changed = true;
        	}
        }
        
		if (changed) {
            super.onMeasure(widthSpec, heightSpec);
        }
	}
}
