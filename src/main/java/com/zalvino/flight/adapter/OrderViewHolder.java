/*
 * Caches the row's child views for an order row. OrderListAdapter sets these in newView and reads
 * them from the row's tag in bindView.
 */
package com.zalvino.flight.adapter;

import android.widget.TextView;

import com.zalvino.flight.view.IFView;

public class OrderViewHolder {
    IFView routeView;
    TextView dateText;
    TextView depTimeText;
    TextView depAirportText;
    TextView arrTimeText;
    TextView arrAirportText;
    TextView durationText;
    public TextView flightNoText;
    public TextView crossDayText;
    public TextView statusText;
}
