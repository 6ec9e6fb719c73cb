/*
 * Fills both city adapters on a worker thread, then posts 506 so the handler finishes the lists
 * and index bars.
 */
package com.zalvino.flight.calendar;

class ListLoader implements Runnable {

	final CityFragment fragment;

	ListLoader(CityFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		// 加载国内城市
		fragment.primaryAdapter.loadCities(1, fragment.cityOption);
		// 加载国际城市
		fragment.secondaryAdapter.loadCities(2, fragment.cityOption);

		fragment.handler.sendEmptyMessageDelayed(
				506, 0L);
	}

}
