/*
 * On location timeout, shows the failure text on both locate views and re-enables them for a
 * retry.
 */
package com.zalvino.flight.calendar;

class LocationTimeoutListener implements
		qunar.sdk.location.LocationTimeoutListener {

	final MessageCallback fragment;

	LocationTimeoutListener(MessageCallback fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onTimeout() {
		fragment.fragment.showLocationFailed();
		fragment.fragment.setLocationEnabled(true);
	}

}
