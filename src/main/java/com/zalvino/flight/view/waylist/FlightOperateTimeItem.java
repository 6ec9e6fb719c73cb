/*
 * Draws one time-of-day cell of the filter panel's time grid: a two-line label, a coloured frame
 * and a price line, all taken from a FilterItem. setData remembers the item and draws it.
 * setSelected writes the new flag into that item and redraws, which keeps the model and the cell
 * in step.
 */
package com.zalvino.flight.view.waylist;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvino.flight.R;
import com.zalvino.flight.domain.response.FlightWayListResult$FilterItem;
import com.zalvino.flight.utils.DensityUtils;
import com.zalvino.flight.utils.GradientTextUtils;
import com.zalvino.flight.utils.PriceFormatter;
import com.zalvino.flight.utils.inject.InjectView;
import com.zalvino.flight.utils.inject.ViewInjector;
import com.zalvino.flight.view.IFView;

public class FlightOperateTimeItem extends LinearLayout {
    @InjectView(viewId = R.id.time_tab)
    public IFView labelView;
    @InjectView(viewId = R.id.right_frame)
    public View frameView;
    @InjectView(viewId = R.id.time_item_price)
    public TextView priceText;

    public FlightOperateTimeItem(Context context) {
        super(context);
        initView(context);
    }

    public FlightOperateTimeItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }




    /**
     * Inflates into this layout and then injects the fields, which setData depends on.
     */
    public void initView(Context context) {
        LayoutInflater.from(getContext()).inflate(R.layout.flight_operate_time_item, this);
        ViewInjector.inject(this);
        setClickable(true);
    }

    @Override
    public void setSelected(boolean selected) {
        if (filterItem != null) {
            filterItem.isSelected = selected;
            setData(filterItem);
        }
        super.setSelected(selected);
    }

    private FlightWayListResult$FilterItem filterItem;

    public void setData(FlightWayListResult$FilterItem bean) {
        filterItem = bean;
        if (bean != null) {
            StringBuilder label = new StringBuilder();
            // Each of the four known keys adds a label string; any other key leaves just the
            // value, so the text then begins with a newline.
            if ("beforedawn".equals(bean.key)) {
                label.append(getContext().getString(R.string.if_time_1));
            } else if ("morning".equals(bean.key)) {
                label.append(getContext().getString(R.string.if_time_2));
            } else if ("afternoon".equals(bean.key)) {
                label.append(getContext().getString(R.string.if_time_3));
            } else if ("evening".equals(bean.key)) {
                label.append(getContext().getString(R.string.if_time_4));
            }
            label.append('\n' + bean.value);
            labelView.setTextColor(getResources().getColorStateList(R.color.if_item_text));
            labelView.setText(GradientTextUtils.applySizeSpan(label.toString(), DensityUtils.dip2px(36.0F), new int[]{0, 1}));
            labelView.setSelected(bean.isSelected);
            labelView.setGravity(Gravity.CENTER);
            // Selected cells use orange for the frame and price, others grey.
            if (bean.isSelected) {
                frameView.setBackgroundColor(getResources().getColor(R.color.orange));
                priceText.setTextColor(getResources().getColor(R.color.orange));
            } else {
                frameView.setBackgroundColor(Color.parseColor("#ff999999"));
                priceText.setTextColor(Color.parseColor("#ff999999"));
            }
            // A price of exactly -1 shows the no-flight text, and the divider colour then
            // overrides the frame, price and label colours set above, whether or not the cell is
            // selected.
            if (bean.price == -1.0) {
                priceText.setText("无航班");
                frameView.setBackgroundColor(getContext().getResources().getColor(R.color.line_transfer_divider2));
                priceText.setTextColor(getContext().getResources().getColor(R.color.line_transfer_divider2));
                labelView.setTextColor(getContext().getResources().getColor(R.color.line_transfer_divider2));
            } else {
                // Any other price is formatted and given a CNY suffix.
                priceText.setText(PriceFormatter.format(bean.price) + "  CNY");
            }
        }
    }
}
