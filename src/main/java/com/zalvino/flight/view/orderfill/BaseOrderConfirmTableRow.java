/*
 * Abstract LinearLayout base that only passes the context and XML attributes to its superclass.
 */
package com.zalvino.flight.view.orderfill;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

abstract class BaseOrderConfirmTableRow extends LinearLayout{
	public BaseOrderConfirmTableRow(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
