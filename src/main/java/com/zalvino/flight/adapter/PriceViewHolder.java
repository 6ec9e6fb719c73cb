/*
 * Caches the child views of a price row. PriceListAdapter fills it in newView and reads it from
 * the row's tag in bindView.
 */
package com.zalvino.flight.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zalvino.flight.view.IFView;

class PriceViewHolder {
    public View dividerView;
    public TextView priceText;
    public TextView cabinText;
    public TextView tgqText;
    public IFView iconView;

    public Button bookButton;
    public  View selectView;
   public View detailView;
}
