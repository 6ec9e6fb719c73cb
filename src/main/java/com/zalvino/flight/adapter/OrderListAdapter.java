/*
 * Lists the user's orders, one row per order, showing the status and the first segment's route,
 * date, times, airports, duration and flight number. newView inflates the row and caches its views
 * in an OrderViewHolder tag, and bindView fills them. The status colour is picked from the numeric
 * order status, and the status text comes straight from the order.
 */
package com.zalvino.flight.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalvino.flight.R;
import com.zalvino.flight.activity.BaseActivity;
import com.zalvino.flight.adapter.baseAdapter.SingleTypeAdapter;
import com.zalvino.flight.domain.FlightInfo;
import com.zalvino.flight.domain.response.OrderListResult$Order;
import com.zalvino.flight.utils.DateUtils;
import com.zalvino.flight.utils.ListUtils;
import com.zalvino.flight.view.IFView;

import java.util.Calendar;

/*订单列表 */
public class OrderListAdapter extends SingleTypeAdapter<OrderListResult$Order> {

	public OrderListAdapter(BaseActivity context) {
		super(context);
	}

	@Override
	protected View newView(Context context, ViewGroup container) {

		OrderViewHolder holder = new OrderViewHolder();
		View view = inflate(R.layout.item_order_list, container);

		holder.routeView = (IFView) view.findViewById(R.id.orderlist_tv_route);
		holder.statusText = (TextView) view.findViewById(R.id.orderlist_tv_order_status);
		holder.dateText = (TextView) view.findViewById(R.id.tv_flight_way_list_date);
		holder.depTimeText = (TextView) view.findViewById(R.id.ffm_tv_dept_time);
		holder.depAirportText = (TextView) view.findViewById(R.id.ffm_tv_dept_airport);
		holder.arrTimeText = (TextView) view.findViewById(R.id.ffm_tv_arrival_time);
		holder.arrAirportText = (TextView) view.findViewById(R.id.ffm_tv_arrival_airport);
		holder.durationText = (TextView) view.findViewById(R.id.ffm_tv_flight_duration);
		holder.crossDayText = (TextView) view.findViewById(R.id.tv_flight_way_list_stopinfo1);
		holder.flightNoText = (TextView) view.findViewById(R.id.ffm_tv_flight_no);
		view.setTag(holder);

		return view;
	}

	@Override
	protected void bindView(View view, Context context, OrderListResult$Order order, int position) {

		OrderViewHolder holder = (OrderViewHolder) view.getTag();
		// A null order or one without segments returns before any field is set. A recycled row
		// then keeps whatever it showed before.
		if (order == null || ListUtils.isEmpty(order.segments))
			return;
		// Statuses 0, 6 and 7 share one colour, 1, 2 and 4 share another, and 3 and 5 share a
		// third. Any other value leaves the colour as it was on this recycled view.
		switch (order.orderStatus) {
		case 0:
			holder.statusText.setTextColor(getContext().getResources().getColor(R.color.gray_search_faffneg));
			break;
		case 1:
			holder.statusText.setTextColor(getContext().getResources().getColor(R.color.text_hight_yellow));
			break;
		case 2:
			holder.statusText.setTextColor(getContext().getResources().getColor(R.color.text_hight_yellow));
			break;
		case 3:
			holder.statusText.setTextColor(getContext().getResources().getColor(R.color.yellow_ticket_minitext));
			break;
		case 4:
			holder.statusText.setTextColor(getContext().getResources().getColor(R.color.text_hight_yellow));
			break;
		case 5:
			holder.statusText.setTextColor(getContext().getResources().getColor(R.color.yellow_ticket_minitext));
			break;
		case 6:
			holder.statusText.setTextColor(getContext().getResources().getColor(R.color.gray_search_faffneg));
			break;
		case 7:
			holder.statusText.setTextColor(getContext().getResources().getColor(R.color.gray_search_faffneg));
			break;

		default:
			break;
		}
		holder.statusText.setText(order.orderStatusDes);

		// Only the first segment feeds the route, date and flight fields.
		FlightInfo firstFlight = order.segments.get(0);
		StringBuffer route = new StringBuffer();
		// The route is the departure city, then a connector string from resources, then the
		// arrival city.
		route.append(firstFlight.depCity).append(getContext().getString(R.string.onward_connection_tip));
		route.append(firstFlight.arrCity);
		holder.routeView.setText(route.toString());
		if (!TextUtils.isEmpty(firstFlight.depDate)) {
			// The date is parsed from the year-month-day pattern and shown in the long Chinese
			// date pattern, followed by a space and the weekday.
			Calendar depCalendar = DateUtils.parse(firstFlight.depDate, "yyyy-MM-dd");
			String date = DateUtils.format(depCalendar, "yyyy年MM月dd日");
			String weekday = DateUtils.getWeekday(depCalendar);
			holder.dateText.setText(date + " " + weekday);
			holder.dateText.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE keeps the date's space in the layout when no date is known, so the other
			// fields do not move.
			holder.dateText.setVisibility(View.INVISIBLE);
		}
		holder.depTimeText.setText(firstFlight.depTime);
		holder.depAirportText.setText(firstFlight.depAirportName + firstFlight.depTerminal);
		holder.arrTimeText.setText(firstFlight.arrTime);
		holder.arrAirportText.setText(firstFlight.arrAirportName + firstFlight.arrTerminal);
		holder.durationText.setText(firstFlight.flightTimes);
		holder.flightNoText.setText(firstFlight.airlineShortName + firstFlight.flightNo);

	}
}
