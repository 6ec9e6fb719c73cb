/*
 * Builds a table row from order_confirm_detail_table_item2 with a key text, a value text and an
 * icon. Apart from the layout, it behaves exactly like OrderConfirmTableRow. The row starts
 * hidden. setKey and setValue reveal only their own text view. setSelectedAnim shows the whole row
 * with a slide and sets the icon's selected state when the slide ends, while setSelected sets it
 * immediately.
 */
package com.zalvino.flight.view.orderfill;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.Interpolator;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvino.flight.R;
import com.zalvino.flight.utils.inject.InjectView;
import com.zalvino.flight.utils.inject.ViewInjector;

/**
 * A row of the order confirmation table with a key, a value and an icon.
 */
public class OrderConfirmTableRow2 extends LinearLayout {

	/**
	 * The setters dereference these fields directly, so they depend on the inject call in init to
	 * fill them.
	 */
	@InjectView(viewId=R.id.ofd_row_key)
	private TextView keyView;
	@InjectView(viewId=R.id.ofd_row_value)
	private TextView valueView;
	@InjectView(viewId=R.id.ofd_row_icon)
	public TextView icon;
	
	public void setKey(String key) {
		keyView.setVisibility(View.VISIBLE);
		keyView.setText(key);
	}
	
	public void setValue(String value) {
		valueView.setVisibility(View.VISIBLE);
		valueView.setText(value);
	}
	
	public void setSelectedAnim(final boolean selected) {
		// The animation moves from Y equal to the row's own height down to zero, i.e. upward into
		// place, over 300 ms. The identity interpolator keeps the motion linear.
		TranslateAnimation animation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f); 
		animation.setDuration(300); 
		animation.setInterpolator(new Interpolator() {
			
			@Override
			public float getInterpolation(float input) {
				return input;
			}
		});
		this.setVisibility(View.VISIBLE);
		animation.setAnimationListener(new AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				// Deferred until the end of the slide; an interrupted animation may leave the icon
				// state unchanged.
				icon.setSelected(selected);
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {}
		});
		startAnimation(animation);
	}
	
	
	/**
	 * Changes the icon only; the row's own selected flag is left as it was.
	 */
	@Override
	public void setSelected(boolean isSelected) {
		icon.setSelected(isSelected);
	}
	
	public void setIcon(String icon) {
		this.icon.setText(icon);
	}

	public OrderConfirmTableRow2(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	public OrderConfirmTableRow2(Context context) {
		super(context);
		init();
	}

	/**
	 * The layout is inflated first so that inject can find the referenced ids. The final GONE
	 * means the row appears only through setSelectedAnim or an explicit visibility change by the
	 * caller.
	 */
	private void init() {
		setLayoutParams(new LayoutParams(
				LayoutParams.MATCH_PARENT, 
				LayoutParams.WRAP_CONTENT));
		LinearLayout.inflate(getContext(), R.layout.order_confirm_detail_table_item2, this);
		ViewInjector.inject(this);
		setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundResource(R.color.white);
        setVisibility(View.GONE);
	}
}
