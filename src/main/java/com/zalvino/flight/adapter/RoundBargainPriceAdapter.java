/*
 * Shows round-trip bargain fares as one list of three row kinds: a top header row, group title
 * rows, and fare rows. The constructor flattens the data into that list, and getItemViewType tells
 * the kinds apart by position and element type. newView and bindView then switch on the same three
 * type numbers, so every type used here must have a case in both. The data object is kept so rows
 * can read shared fields such as the currency sign.
 */
package com.zalvino.flight.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalvino.flight.R;
import com.zalvino.flight.adapter.baseAdapter.MultiTypeAdapter;
import com.zalvino.flight.app.FlightApplication;
import com.zalvino.flight.domain.response.FRecomRoundBargainPriceResult$FRecomRoundBargainPriceData;
import com.zalvino.flight.domain.response.FRecomRoundBargainPriceResult$FRecomRoundBargainPriceData$RecomLowestDiscount;
import com.zalvino.flight.utils.tools.EmptyUtils;

import java.util.ArrayList;

public class RoundBargainPriceAdapter extends MultiTypeAdapter {

	/**
	 * Must be non-null; the constructor and bindView dereference it directly.
	 */
	private FRecomRoundBargainPriceResult$FRecomRoundBargainPriceData data;

	public RoundBargainPriceAdapter(Context context, FRecomRoundBargainPriceResult$FRecomRoundBargainPriceData data) {
		super(context);
		this.data = data;
		// Builds a flat list: a placeholder for the header, then each non-empty group as its title
		// string followed by its entries. With two discount entries, no first-price entries and
		// one second-price entry, the list is [placeholder, discount title, d1, d2, second title,
		// s1], and the types are 0, 1, 2, 2, 1, 2.
		ArrayList list = new ArrayList();
		// This placeholder is never read; it only takes position 0 so the header row exists.
		list.add(new Object()); //first header position 0
		if (EmptyUtils.isNotEmpty(data.recomLowestDiscountList)) {
			list.add(data.recomLowestDiscountTitle); //second title
			list.addAll(data.recomLowestDiscountList);
		}
		if (EmptyUtils.isNotEmpty(data.firstLowestPriceList)) {
			list.add(data.firstLowestPriceTitle);
			list.addAll(data.firstLowestPriceList);
		}
		if (EmptyUtils.isNotEmpty(data.secondLowestPriceList)) {
			list.add(data.secondLowestPriceTitle);
			list.addAll(data.secondLowestPriceList);
		}
		addAll(list);
	}

	@Override
	public int getViewTypeCount() {
		// Must match the three type numbers 0, 1 and 2 returned by getItemViewType.
		return 3;
	}

	@Override
	public boolean isEnabled(int position) {
		// Title rows cannot be clicked; the header and fare rows can.
		return getItemViewType(position) != 1;
	}

	@Override
	public int getItemViewType(int position) {
		// Position 0 is always the header. After that, any String is a group title and anything
		// else is a fare entry. Because of this, titles must be Strings and entries must not be.
		if (position == 0) {
			return 0;
		} else if (getItem(position) instanceof String) {
			return 1;
		} else {
			return 2;
		}
	}

	@Override
	protected void bindView(View view, Context context, Object renderObject, int type, int position) {
		if (type == 0) {
			TextView descTextView = (TextView) getChildView(view, R.id.brbao_countrystart_desc);
			TextView priceTextView = (TextView) getChildView(view, R.id.brbao_listitem_roundtrip_price);
			descTextView.setText(data.onewayLowestPriceDesc);
			// The currency sign and amount are joined with no separator.
			priceTextView.setText(data.monetarySign + data.onewayLowestPrice);
		} else if (type == 1) {
			TextView titleTextView = (TextView) getChildView(view, R.id.brbao_listgroup_title);
			TextView descTextView = (TextView) getChildView(view, R.id.brbao_listgroup_desc);
			titleTextView.setText((String) renderObject);
			// Position 1 is the discount group's title only when that list is non-empty. Otherwise
			// it is another group's title, so the description shows only for the discount group.
			if (position == 1 && EmptyUtils.isNotEmpty(data.recomLowestDiscountList)) {
				descTextView.setText(data.recomLowestDiscountDesc);
				descTextView.setVisibility(View.VISIBLE);
			} else {
				descTextView.setVisibility(View.GONE);
			}
		} else if (type == 2) {
			TextView depIconTextView = (TextView) getChildView(view, R.id.brbao_listitem_roundtrip_depicon);
			TextView retIconTextView = (TextView) getChildView(view, R.id.brbao_listitem_roundtrip_reticon);
			depIconTextView.setTypeface(FlightApplication.getIconTypeface());
			retIconTextView.setTypeface(FlightApplication.getIconTypeface());

			TextView depDateTextView = (TextView) getChildView(view, R.id.brbao_listitem_roundtrip_depdate);
			TextView depWeekdayTextView = (TextView) getChildView(view, R.id.brbao_listitem_roundtrip_depweekday);
			TextView depDayDescTextView = (TextView) getChildView(view, R.id.brbao_listitem_roundtrip_depdaydesc);
			TextView retDateTextView = (TextView) getChildView(view, R.id.brbao_listitem_roundtrip_retdate);
			TextView retWeekdayTextView = (TextView) getChildView(view, R.id.brbao_listitem_roundtrip_retweekday);
			TextView priceTextView = (TextView) getChildView(view, R.id.brbao_listitem_roundtrip_price);

			// Every non-title entry is cast to RecomLowestDiscount, so all three lists must hold
			// that type.
			FRecomRoundBargainPriceResult$FRecomRoundBargainPriceData$RecomLowestDiscount rtd = (FRecomRoundBargainPriceResult$FRecomRoundBargainPriceData$RecomLowestDiscount) renderObject;
			// fDate must hold a date and a weekday separated by ';'. For example, "a;b" shows "a"
			// and "b". A value with no ';' makes s[1] throw.
			String[] s = rtd.depDate.fDate.split(";");
			depDateTextView.setText(s[0]);
			depWeekdayTextView.setText(s[1]);
			if (EmptyUtils.isNotEmpty(rtd.depDate.desc)) {
				depDayDescTextView.setText(rtd.depDate.desc);
				depDayDescTextView.setVisibility(View.VISIBLE);
			} else {
				depDayDescTextView.setVisibility(View.GONE);
			}

			s = rtd.backDate.fDate.split(";");
			retDateTextView.setText(s[0]);
			retWeekdayTextView.setText(s[1]);
			priceTextView.setText(data.monetarySign + rtd.price);
		}
	}

	@Override
	protected View newView(Context context, ViewGroup container, int type) {
		// Inflates the layout for the given type and registers the child ids that bindView later
		// looks up with getChildView. An unknown type returns null.
		View ret = null;
		if (type == 0) {
			ret = inflate(R.layout.brbao_countrystart_listitem, container);
			putChildView(ret, R.id.brbao_countrystart_desc);
			putChildView(ret, R.id.brbao_listitem_roundtrip_price);
		} else if (type == 1) {
			ret = inflate(R.layout.brbao_listitem_group, container);
			putChildView(ret, R.id.brbao_listgroup_title);
			putChildView(ret, R.id.brbao_listgroup_desc);
		} else if (type == 2) {
			ret = inflate(R.layout.brbao_listitem_roundtrip, container);
			putChildView(ret, R.id.brbao_listitem_roundtrip_depicon);
			putChildView(ret, R.id.brbao_listitem_roundtrip_reticon);
			putChildView(ret, R.id.brbao_listitem_roundtrip_depdate);
			putChildView(ret, R.id.brbao_listitem_roundtrip_depweekday);
			putChildView(ret, R.id.brbao_listitem_roundtrip_depdaydesc);
			putChildView(ret, R.id.brbao_listitem_roundtrip_retdate);
			putChildView(ret, R.id.brbao_listitem_roundtrip_retweekday);
			putChildView(ret, R.id.brbao_listitem_roundtrip_price);
		}
		return ret;
	}
}
