/*
 * Lists one-way flight search results, one row per result, showing its lowest price and the
 * details of its first leg. newView inflates the row and stores a holder of child views in its
 * tag; bindView reads that holder back to fill the row. A result without legs gets every text
 * field and the logo cleared, so a recycled row shows no old flight.
 */
package com.zalvino.flight.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvino.flight.R;
import com.zalvino.flight.activity.FlightWayListActivity;
import com.zalvino.flight.adapter.baseAdapter.SingleTypeAdapter;
import com.zalvino.flight.domain.FlightInfo;
import com.zalvino.flight.domain.response.FlightWayListResult$FlightItem;
import com.zalvino.flight.utils.ListUtils;
import com.zalvino.flight.utils.PriceFormatter;
import com.zalvino.flight.utils.image.ImageLoader2;
import com.zalvino.flight.view.IFView;

import java.util.ArrayList;

/*单程搜索列表 */
public class FlightWayListAdapter extends SingleTypeAdapter<FlightWayListResult$FlightItem> {

	public FlightWayListAdapter(FlightWayListActivity context, ArrayList<FlightWayListResult$FlightItem> items) {
		super(context, items);
	}

	@Override
	protected View newView(Context context, ViewGroup container) {

		// The holder is stored as the view's tag so bindView can skip repeated view lookups on
		// recycled rows.
		FlightWayViewHolder holder = new FlightWayViewHolder();
		View view = inflate(R.layout.item_flight_way_list, container);

		holder.priceText = (TextView) view.findViewById(R.id.tv_flight_way_list_price);
		holder.dateText = (TextView) view.findViewById(R.id.tv_flight_way_list_date);
		holder.depTimeText = (TextView) view.findViewById(R.id.ffm_tv_dept_time);
		holder.depAirportText = (TextView) view.findViewById(R.id.ffm_tv_dept_airport);
		holder.arrTimeText = (TextView) view.findViewById(R.id.ffm_tv_arrival_time);
		holder.arrAirportText = (TextView) view.findViewById(R.id.ffm_tv_arrival_airport);
		holder.durationText = (TextView) view.findViewById(R.id.ffm_tv_flight_duration);
		holder.stopText = (TextView) view.findViewById(R.id.tv_flight_way_list_stopinfo1);
		holder.crossDayText = (TextView) view.findViewById(R.id.tv_flight_way_list_stopinfo0);
		holder.badgeView = (IFView) view.findViewById(R.id.ffm_iv_flight_type);
		holder.flightNoText = (TextView) view.findViewById(R.id.ffm_tv_flight_no);
		holder.leftIcon = (ImageView) view.findViewById(R.id.itemlayout_left_icon);
		holder.airlineLogo = (ImageView) view.findViewById(R.id.ffm_iv_airline_logo);

		view.setTag(holder);
		return view;
	}

	@Override
	protected void bindView(View view, Context context, FlightWayListResult$FlightItem item, int position) {

		// Relies on newView having set the tag; a view built elsewhere would not carry a
		// FlightWayViewHolder.
		FlightWayViewHolder holder = (FlightWayViewHolder) view.getTag();
		holder.priceText.setText(PriceFormatter.format(item.lowestPrice));

		// With no legs, the price stays but every other field and the logo are cleared. This stops
		// a reused row from keeping the previous flight, and the early return skips the leg code.
		if (ListUtils.isEmpty(item.legInfos)) {
			holder.depTimeText.setText("");
			holder.depAirportText.setText("");
			holder.arrTimeText.setText("");
			holder.arrAirportText.setText("");
			holder.durationText.setText("");
			holder.flightNoText.setText("");
			holder.stopText.setText("");
			holder.crossDayText.setText("");
			holder.airlineLogo.setImageDrawable(null);
			// The logo's tag is cleared together with its image. This is the same reset used in
			// the no-URL case below.
			holder.airlineLogo.setTag(null);
			return;
		} else {
			// Only the first leg is shown, even when the result has several legs.
			FlightInfo firstFlight = item.legInfos.get(0);

			holder.depTimeText.setText(firstFlight.depTime);
			// Airport name and terminal are joined with no separator.
			holder.depAirportText.setText(firstFlight.depAirportName + firstFlight.depTerminal);
			holder.arrTimeText.setText(firstFlight.arrTime);
			holder.arrAirportText.setText(firstFlight.arrAirportName + firstFlight.arrTerminal);
			holder.durationText.setText(firstFlight.flightTimes);
			holder.flightNoText.setText(firstFlight.airlineShortName + firstFlight.flightNo);

			// The logo is loaded only when a URL is present; otherwise the image view is
			// cleared.
			if (!TextUtils.isEmpty(firstFlight.airlineLogo)) {
				ImageLoader2.getInstance(context).displayImage(firstFlight.airlineLogo, holder.airlineLogo);
			} else {
				holder.airlineLogo.setImageDrawable(null);
				holder.airlineLogo.setTag(null);
			}
			// A crossDay of 1 shows as "+1天"; zero or less clears the text.
			if (firstFlight.crossDay > 0) {
				holder.crossDayText.setText("+" + firstFlight.crossDay + "天");
			} else {
				holder.crossDayText.setText("");
			}

			if (!TextUtils.isEmpty(firstFlight.stopCity)) {
				String stopCity = firstFlight.stopCity;
				// Adds a fixed prefix with two spaces before the stop city.
				holder.stopText.setText("经停  " + stopCity);
			} else {
				holder.stopText.setText("");
			}

		}
	}
}
