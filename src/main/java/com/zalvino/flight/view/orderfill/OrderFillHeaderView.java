/*
 * A vertical white container that shows one OrderFillFlightInfoView for each of at most two
 * flights.
 */
package com.zalvino.flight.view.orderfill;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.zalvino.flight.R;
import com.zalvino.flight.domain.FlightInfo;
import com.zalvino.flight.utils.ListUtils;

import java.util.List;

/**
 * This Widget contains one or two OrderFillFlightInfoView
 */
public class OrderFillHeaderView extends LinearLayout {

	public OrderFillHeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public OrderFillHeaderView(Context context) {
		super(context);
		init();

	}

	private void init() {
		setOrientation(VERTICAL);
		setBackgroundResource(R.color.white);
	}
	
	/**
	 * Old views are removed first, so repeated calls replace the flights instead of adding more.
	 * An empty list leaves the header blank. Index 0 becomes the first view and index 1 the
	 * second, and both share the listener. Any later entries are ignored.
	 */
	public void setData(List<FlightInfo> flightList, View.OnClickListener listener) {
		removeAllViews();

		if (!ListUtils.isEmpty(flightList)) {
			FlightInfo flight = flightList.get(0);

			OrderFillFlightInfoView fillFlightInfoView = new OrderFillFlightInfoView(getContext());
			fillFlightInfoView.setData(flight, listener);
			addView(fillFlightInfoView);

			if (flightList.size() > 1) {
				FlightInfo returnFlight = flightList.get(1);
				OrderFillFlightInfoView returnFlightView = new OrderFillFlightInfoView(getContext());
				returnFlightView.setData(returnFlight, listener);
				addView(returnFlightView);
			}
		}
	}
}
