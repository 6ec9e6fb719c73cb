/*
 * A LinearLayout that measures as usual, then measures again at its cap when either side comes out
 * larger than the styled maximum width or height.
 */
package com.lantalio.react.modules.share.dialog;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.lantalio.react.R;

/**
 * <p>
 * description:LinearLayout limited by the maxHeight and maxWidth attributes
 **/
public class LimitedSizeLinearLayout extends LinearLayout{
    /**
     * Both stay at Integer.MAX_VALUE, meaning no limit, when the attribute is absent or the view
     * is built without attributes.
     */
    int mMaxHeight = Integer.MAX_VALUE;
    int mMaxWidth = Integer.MAX_VALUE;
    public LimitedSizeLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.public_react_limitedSizeLinearLayout);
        mMaxHeight = a.getDimensionPixelSize(R.styleable.public_react_limitedSizeLinearLayout_public_react_maxHeight, Integer.MAX_VALUE);
        mMaxWidth = a.getDimensionPixelSize(R.styleable.public_react_limitedSizeLinearLayout_public_react_maxWidth, Integer.MAX_VALUE);
        a.recycle();
    }

    public LimitedSizeLinearLayout(Context context) {
        this(context, null);
    }

    public LimitedSizeLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The first pass finds the natural size, which is then compared with the caps.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measuredWidth = getMeasuredWidth();
        int measuredHeight = getMeasuredHeight();

        boolean needReasure = false;
        if(measuredWidth > mMaxWidth){
            // Only an oversized side gets an EXACTLY spec; the other side keeps its incoming spec
            // for the second pass.
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(mMaxWidth, MeasureSpec.EXACTLY);
            needReasure = true;
        }
        if(measuredHeight > mMaxHeight){
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(mMaxHeight, MeasureSpec.EXACTLY);
            needReasure = true;
        }

        // For example, a natural height of 900px with a 600px cap is measured again with an exact
        // 600px height spec.
        if(needReasure){
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }


}
