/*
 * Feeds the airport list of FilterOperatePanel, a list that mixes section header rows with
 * selectable option rows. An item's header text decides its view type, and newView and bindView
 * both branch on that type to build and fill a FilterListHolder. Tapping an option row flips its
 * isSelected flag and makes the panel refresh its reset button and departure-airport indicator.
 */
package com.zalvino.flight.view.waylist;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvino.flight.R;
import com.zalvino.flight.adapter.baseAdapter.MultiTypeAdapter;
import com.zalvino.flight.domain.response.FlightWayListResult$FilterItem;
import com.zalvino.flight.utils.PriceFormatter;
import com.zalvino.flight.view.IFView;

/**
 * Discription:  筛选 adapter
 */
class FilterListAdapter extends MultiTypeAdapter<FlightWayListResult$FilterItem> {
    final FilterOperatePanel panel;

    public FilterListAdapter(FilterOperatePanel panel, Context context) {
        super(context);
        this.panel = panel;
    }

    @Override
    public int getViewTypeCount() {
        // Must match the two values getItemViewType returns: 0 for options and 1 for headers.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // A null or empty header gives an option row (0); any non-empty header, such as the
        // section titles the panel inserts, gives a header row (1).
        return TextUtils.isEmpty(items.get(position).header) ? 0 : 1;
    }

    @Override
    protected void bindView(View view, Context context, final FlightWayListResult$FilterItem item, int type, int position) {
        final FilterListHolder holder = (FilterListHolder) view.getTag();
        // A header holder has only headerText set, so this branch must not touch the option views.
        if (type == 1) {
            holder.headerText.setText(item.header);
        } else {
            // Airport rows share the filter_item layout with the airline rows, but here the logo
            // is always hidden.
            holder.logoView.setVisibility(View.GONE);
            holder.valueText.setText(item.value);
            holder.priceText.setText(PriceFormatter.format(item.price));
            holder.checkView.setChecked(item.isSelected);
            holder.checkView.setText(panel.getResources().getString(R.string.if_tab_ico));
            holder.checkView.setTextColor(panel.getResources().getColorStateList(R.color.if_item_text));
            view.setClickable(true);
            // Replaced on every bind, so a recycled row toggles the item it currently shows.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    item.isSelected = !item.isSelected;
                    holder.checkView.setChecked(item.isSelected);
                    panel.updateResetState();
                    // The panel's airport indicator scans the merged departure and arrival list.
                    panel.updateAirportVisibility();
                }
            });
        }
    }

    @Override
    protected View newView(Context context, ViewGroup parent, int type) {
        View view;
        FilterListHolder holder = new FilterListHolder(this);
        // The type chooses both the layout and which holder fields get filled; bindView relies on
        // the same split.
        if (type == 1) {
            view = inflate(R.layout.filter_head, parent);
            holder.headerText = (TextView) view.findViewById(R.id.header_text);
        } else {
            view = inflate(R.layout.filter_item, parent);
            holder.logoView = (ImageView) view.findViewById(R.id.logo);
            holder.valueText = (TextView) view.findViewById(R.id.value);
            holder.priceText = (TextView) view.findViewById(R.id.price);
            holder.checkView = (IFView) view.findViewById(R.id.checkView);
        }
        view.setTag(holder);
        return view;
    }
}
