/*
 * Callback that reports which position was chosen in a LinearLayout.
 */
package com.zalvino.flight.view;

import android.widget.LinearLayout;

/**
 * Row Select Listener
 */
public interface RowSelectListener {
	void onItemSelected(LinearLayout layout, int position);
}
