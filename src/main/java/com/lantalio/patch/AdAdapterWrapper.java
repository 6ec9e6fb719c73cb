/*
 * Appends one ad row after the rows of a wrapped ListAdapter. The constructor calls getAd, which
 * builds the ad adapter through AdUtils with this wrapper as its controller. The position equal to
 * the wrapped count then serves that ad, and getCount counts it only once the ad reports loaded.
 */
package com.lantalio.patch;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import com.lantalio.ad.AdUtils;
import com.lantalio.framework.adapterwrapper.AdapterWrapper;

public class AdAdapterWrapper extends AdapterWrapper implements
		AdUtils.AdController {
	private final Context context;
	private final AdUtils.AdType adType;
	private final String from;
	private AdUtils.AdAdapter adAdapter;
	private final String to;
	/**
	 * The context is cast to Activity in getAd, so it must be one. getAd runs here so that
	 * adAdapter is set before getCount or stopAd read it.
	 */
	public AdAdapterWrapper(ListAdapter wrapped, Context context, AdUtils.AdType adType, String from, String to) {
		super(wrapped);
		this.context = context;
		this.adType = adType;
		this.from = from;
		this.to = to;
		getAd();
	}

	@Override
	public int getCount() {
		// the ad row is appended only once the ad has loaded
		return super.getCount() + (adAdapter.isAdLoaded() ? 1 : 0);
	}

	@Override
	public Object getItem(int position) {
		// With 5 wrapped rows, position 5 is the ad row.
		if (position == getWrappedAdapter().getCount()) {
			return adAdapter;
		}
		return super.getItem(position);
	}

	@Override
	public long getItemId(int position) {
		if (position == getWrappedAdapter().getCount()) {
			return -1;
		}
		return super.getItemId(position);
	}

	@Override
	public int getItemViewType(int position) {
		// -1 is AdapterView.ITEM_VIEW_TYPE_IGNORE, so the list does not recycle the ad view into
		// other rows.
		if (position == getWrappedAdapter().getCount()) {
			return -1;
		}
		return super.getItemViewType(position);
	}

	@Override
	public int getViewTypeCount() {
		return super.getViewTypeCount() + 1;// one extra type for the ad row
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (position == getWrappedAdapter().getCount()) {
			return (View) (Object) adAdapter.getAdView();
		}
		return super.getView(position, convertView, parent);
	}
	public void stopAd() {
		if (adAdapter.getAdView() != null) {
			adAdapter.getAdView().stopTimer();
		}
	}

	/**
	 * The first call creates the ad adapter. Later calls only ask an unloaded ad view to fetch
	 * again.
	 */
	public void getAd() {
		if (adAdapter == null) {
			adAdapter = AdUtils.createAd4Adapter(adType, this,
					(Activity) context, from, to);
		} else if (!adAdapter.isAdLoaded()) {// retry while the ad is not loaded
			if (adAdapter.getAdView() != null) {
				adAdapter.getAdView().getAd();
			}

		}
	}
}
