/*
 * Lists the price offers for a flight: the formatted price, the refund/change text and the cabin
 * description. Each row forwards taps on its select area, book button and detail area to a
 * PriceItemListener. Rows are built once in newView with a cached PriceViewHolder, and bindView
 * refills them and hides the divider under the last row.
 */
package com.zalvino.flight.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.zalvino.flight.R;
import com.zalvino.flight.adapter.baseAdapter.SingleTypeAdapter;
import com.zalvino.flight.domain.response.FlightOtaListResult$PriceInfo;
import com.zalvino.flight.utils.PriceFormatter;
import com.zalvino.flight.view.IFView;

public class PriceListAdapter extends SingleTypeAdapter<FlightOtaListResult$PriceInfo> {

	public PriceListAdapter(Context context) {
		super(context);
	}

	/**
	 * May be null; when it is, bindView attaches no click handlers.
	 */
	PriceItemListener listener;

	/**
	 * Only rows bound after this call get click handlers.
	 */
	public void setListener(PriceItemListener listener) {
		this.listener = listener;
	}

	@Override
	protected View newView(Context context, ViewGroup container) {

		PriceViewHolder holder = null;
		View view = inflate(R.layout.item_flight_detail, container);
		holder = new PriceViewHolder();
		holder.dividerView = view.findViewById(R.id.ffd_view_divider);
		holder.priceText = (TextView) view.findViewById(R.id.ffd_text_price);
		holder.cabinText = (TextView) view.findViewById(R.id.ffdi_tv_discount);
		holder.tgqText = (TextView) view.findViewById(R.id.ffd_text_tgq);

		holder.iconView = (IFView) view.findViewById(R.id.ffd_image_icon);
		holder.bookButton = (Button) view.findViewById(R.id.ffd_button_book);
		holder.selectView = view.findViewById(R.id.ffd_layout_select);
		holder.detailView = view.findViewById(R.id.ffd_layout_detail);

		view.setTag(holder);
		return view;
	}

	@Override
	protected void bindView(View view, Context context, final FlightOtaListResult$PriceInfo info, final int position) {

		final PriceViewHolder holder = (PriceViewHolder) view.getTag();
		holder.priceText.setText(PriceFormatter.format(info.price));
		//退改签
		holder.tgqText.setText(info.tgq);
		//舱位
		StringBuffer cabinDesc = new StringBuffer();
		if (!TextUtils.isEmpty(info.cabinDesc)) {
			cabinDesc.append(info.cabinDesc);
		}
		if (!TextUtils.isEmpty(info.discount)) {
			cabinDesc.append(info.discount);
			cabinDesc.append("折");
		}
		holder.cabinText.setText(cabinDesc.toString());

		// Info and position are final so the anonymous listeners can capture this row's values.
		// Each bind replaces the handlers, so a recycled row reports its current item.
		if (listener != null) {
			holder.detailView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					listener.onPriceDetail(info, position);
				}
			});
			// The select area and the book button both report a selection. Only the detail area
			// asks for details.
			holder.selectView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					listener.onPriceSelected(info, position);
				}
			});
			holder.bookButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					listener.onPriceSelected(info, position);
				}
			});
		}

		// Items is the adapter's backing list. Only the last row hides its divider.
		if (position == items.size() - 1) {
			holder.dividerView.setVisibility(View.GONE);
		} else {
			holder.dividerView.setVisibility(View.VISIBLE);
		}
	}
}
