/*
 * Turns a list of filter options, the airline section in FilterOperatePanel, into rows showing a
 * logo, a value, a formatted price and a check mark. newView builds each row and stores a
 * FilterItemHolder as its tag; bindView reads that holder back and fills it. Tapping a row flips
 * the item's own isSelected flag, then asks the owning panel to refresh its reset button and
 * airline indicator.
 */
package com.zalvino.flight.view.waylist;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvino.flight.R;
import com.zalvino.flight.adapter.baseAdapter.SingleTypeAdapter;
import com.zalvino.flight.domain.response.FlightWayListResult$FilterItem;
import com.zalvino.flight.utils.PriceFormatter;
import com.zalvino.flight.utils.image.ImageLoader2;
import com.zalvino.flight.view.IFView;

import java.util.List;

/**
 * Discription:  filter item
 */
class FilterItemAdapter extends SingleTypeAdapter<FlightWayListResult$FilterItem> {
    /**
     * Owning panel; supplies the resources used in bindView and receives the refresh calls after
     * each toggle.
     */
    final FilterOperatePanel panel;

    public FilterItemAdapter(FilterOperatePanel panel, Context context, List<FlightWayListResult$FilterItem> items) {
        super(context, items);
        this.panel = panel;
    }

    @Override
    protected View newView(Context context, ViewGroup parent) {
        View view = inflate(R.layout.filter_item, parent);
        // The holder caches the child views, so bindView reaches them through the tag instead of
        // looking them up again.
        FilterItemHolder holder = new FilterItemHolder(this);
        holder.logoView = (ImageView) view.findViewById(R.id.logo);
        holder.valueText = (TextView) view.findViewById(R.id.value);
        holder.priceText = (TextView) view.findViewById(R.id.price);
        holder.checkView = (IFView) view.findViewById(R.id.checkView);
        view.setTag(holder);
        return view;
    }

    @Override
    protected void bindView(View view, Context context, final FlightWayListResult$FilterItem item, int position) {
        // Works only on views made by newView, because the tag must be a FilterItemHolder.
        final FilterItemHolder holder = (FilterItemHolder) view.getTag();
        ImageLoader2.getInstance(context).displayImage(item.logo, holder.logoView);
        holder.valueText.setText(item.value);
        holder.priceText.setText(PriceFormatter.format(item.price));
        holder.checkView.setChecked(item.isSelected);
        // The check view shows a glyph from if_tab_ico, coloured through a state list.
        holder.checkView.setText(panel.getResources().getString(R.string.if_tab_ico));
        holder.checkView.setTextColor(panel.getResources().getColorStateList(R.color.if_item_text));
        view.setClickable(true);
        // Each bind installs a new listener over the old one, so a recycled row always toggles the
        // item it currently shows.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The model flag is flipped first and the check view mirrors it.
                item.isSelected = !item.isSelected;
                holder.checkView.setChecked(item.isSelected);
                // Reset state is refreshed before the airline indicator, which in turn re-runs
                // updateIndicators.
                panel.updateResetState();
                panel.updateAirlineVisibility();
            }
        });
    }
}
