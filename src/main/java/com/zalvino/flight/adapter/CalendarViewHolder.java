/*
 * Plain holder whose three TextViews are assigned by CalendarAdapter.onCreateViewHolder after
 * construction, not by this constructor.
 */
package com.zalvino.flight.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

/**
 * 日历holder
 */
public class CalendarViewHolder extends RecyclerView.ViewHolder {
    public TextView weekText;
    public TextView dateText;
    public TextView priceText;

    public CalendarViewHolder(View itemView) {
        super(itemView);
    }
}
