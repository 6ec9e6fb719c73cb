/*
 * Dismisses the international tip dialog and stores false under its preference key, so later
 * showInternationalTip calls skip it.
 */
package com.zalvino.flight.calendar;

import android.content.DialogInterface;

import com.zalvino.flight.utils.preference.PreferenceHelper;

class TipDismissListener implements DialogInterface.OnClickListener {

	final CityFragment fragment;

	TipDismissListener(CityFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		PreferenceHelper.putBoolean("flight_international_time_tip", false);
	}

}
