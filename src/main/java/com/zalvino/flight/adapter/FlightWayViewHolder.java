/*
 * Caches the row's child views for a one-way flight row. FlightWayListAdapter fills these fields
 * in newView and reads them back from the row's tag in bindView.
 */
package com.zalvino.flight.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.zalvino.flight.view.IFView;

public class FlightWayViewHolder {
    TextView priceText;
    TextView dateText;
    TextView depTimeText;
    TextView depAirportText;
    TextView arrTimeText;
    TextView arrAirportText;
    TextView durationText;
    public TextView flightNoText;
    TextView stopText;
    public TextView crossDayText;
    ImageView leftIcon;
    ImageView airlineLogo;
    public IFView badgeView;
}
