/*
 * Inflates one flight card and fills it from a FlightInfo in setData. It shows the airline logo,
 * the departure date with its weekday, times, airports with terminals, a line with correct and
 * flightTime, a stop city and a day offset. setData never makes the logo visible again and never
 * clears the day offset text. Because OrderFillHeaderView builds a fresh view for each flight,
 * that old state never carries over there.
 */
package com.zalvino.flight.view.orderfill;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvino.flight.R;
import com.zalvino.flight.domain.FlightInfo;
import com.zalvino.flight.utils.DateUtils;
import com.zalvino.flight.utils.image.ImageLoader2;
import com.zalvino.flight.utils.inject.InjectView;
import com.zalvino.flight.utils.inject.ViewInjector;
import com.zalvino.flight.view.FlightImageView;

import java.util.Calendar;

/**
 * Shows the details of one flight; used by OrderFillHeaderView.
 */
public class OrderFillFlightInfoView extends LinearLayout {

	@InjectView(viewId = R.id.order_fill_flight_info)
	public TextView container;
	@InjectView(viewId = R.id.offi_airline_logo)
	private FlightImageView airlineLogo;
	@InjectView(viewId = R.id.offi_flight_date)
	private TextView dateText;
	@InjectView(viewId = R.id.offi_flight_dep_time)
	private TextView depTimeText;
	@InjectView(viewId = R.id.offi_flight_arr_time)
	private TextView arrTimeText;
	@InjectView(viewId = R.id.offi_flight_dep_airport)
	private TextView depAirportText;
	@InjectView(viewId = R.id.offi_flight_flight_time)
	private TextView flightTimeText;
	@InjectView(viewId = R.id.offi_flight_arr_airport)
	private TextView arrAirportText;
	@InjectView(viewId = R.id.offi_flight_is_transfer)
	public TextView stopText;
	@InjectView(viewId = R.id.offi_flight_cross_day)
	private TextView crossDayText;
	
	public OrderFillFlightInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public OrderFillFlightInfoView(Context context) {
		super(context);
		init();
	}

	private void init() {
		inflate(getContext(), R.layout.order_fill_flight_info_item, this);
		ViewInjector.inject(this);
		setOrientation(LinearLayout.VERTICAL);
		setBackgroundResource(R.color.white);
	}
	
	public void setData(FlightInfo flight, View.OnClickListener listener) {
		// Only the container child gets the click listener, not this whole view.
		container.setOnClickListener(listener);
		// An empty or null logo URL hides the logo instead of loading it.
		if (TextUtils.isEmpty(flight.airlineLogo)) {
			airlineLogo.setVisibility(View.GONE);
		} else {
			ImageLoader2.getInstance(getContext()).displayImage(flight.airlineLogo, airlineLogo);
		}
		
		// The date text is depDate formatted as month and day, then one space, then the weekday
		// from DateUtils.
		Calendar calendar = DateUtils.toCalendar(flight.depDate);
		String date = DateUtils.format(calendar, "MM月dd日");
		String week = DateUtils.getWeekday(calendar);
		
		StringBuilder sb = new StringBuilder(date);
		sb.append(" ");
		sb.append(week);
		
		dateText.setText(sb.toString());
		
		depTimeText.setText(flight.depTime);
		arrTimeText.setText(flight.arrTime);
		
		// Airport and terminal are joined directly, with no separator.
		depAirportText.setText(flight.depAirport + flight.depTerminal);
		arrAirportText.setText(flight.arrAirport + flight.arrTerminal);
		
		sb = new StringBuilder();
		// A non-empty correct is followed by three spaces before flightTime. When both are absent,
		// the text is empty.
		if (!TextUtils.isEmpty(flight.correct)) {
			sb.append(flight.correct).append("   ");
		}
		if (flight.flightTime != null) {
			sb.append(flight.flightTime);
		}
		flightTimeText.setText(sb.toString());
		
		// A non-empty stopCity shows a fixed label, two spaces and the city name; otherwise the
		// text is cleared.
		if (!TextUtils.isEmpty(flight.stopCity)) {
			String cityName = flight.stopCity;
			stopText.setText("经停  " + cityName);
		} else {
			stopText.setText("");
		}
		
		// crossDay 1 gives +1 followed by the day suffix. Zero or a negative value leaves the text
		// as inflated.
		if (flight.crossDay > 0) {
			crossDayText.setText("+" + flight.crossDay + "天");
		}
	}

}
