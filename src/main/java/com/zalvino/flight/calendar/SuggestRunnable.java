/*
 * Runs a city search for the current input on a worker thread. Local matches from
 * CityQuery.searchCities become one blank-titled section, which reaches the fragment through
 * message 504. With no local match, a fault-tolerant server request is sent instead, and its reply
 * reaches shouldInterceptResult.
 */
package com.zalvino.flight.calendar;

import com.lantalio.framework.suggestion.Pair;
import com.zalvino.flight.domain.city.CityOption;
import com.zalvino.flight.domain.city.CityQuery;
import com.zalvino.flight.domain.city.FlightCityFaultTolerantParam;
import com.zalvino.flight.net.FlightServiceMap;
import com.zalvino.flight.net.Request;
import com.zalvino.flight.utils.tools.EmptyUtils;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

class SuggestRunnable implements Runnable {

	final MessageCallback fragment;

	SuggestRunnable(MessageCallback fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		String query = fragment.fragment.searchInput.getText().toString();
		List<Pair<String, List<CityQuery>>> data = new ArrayList<Pair<String, List<CityQuery>>>();
		LinkedHashSet<CityQuery> results = CityQuery.searchCities(query, fragment.fragment.cityOption);
		// Built before the emptiness check, but used only when local matches exist.
		data.add(new Pair<String, List<CityQuery>>(" ", new ArrayList<CityQuery>(results)));
		if (EmptyUtils.isEmpty(results)) {
			FlightCityFaultTolerantParam param = new FlightCityFaultTolerantParam();
			param.queryword = query;
			//是否只显示国内
            if (fragment.fragment.cityOption.isExistFlag(CityOption.SHOW_ALL)) {
	            param.onlyShowDomestic = 0;
            } else if (fragment.fragment.cityOption.isExistFlag(CityOption.SHOW_DOMESTIC)) {
	            param.onlyShowDomestic = 1;
            } else if (fragment.fragment.cityOption.isExistFlag(CityOption.SHOW_INTERNATIONAL)) {
	            param.onlyShowDomestic = 2;
            }
			Request.startRequest(param, FlightServiceMap.FLIGHT_FAULT_TOLERANT, fragment.fragment.handler);
		} else {
			// Stored before 504 is sent so the handler can read it, and tagged with the query for
			// the handler's staleness check.
			fragment.fragment.searchResults = new Pair<String, List<Pair<String, List<CityQuery>>>>(query, data);
			fragment.fragment.handler.sendEmptyMessage(504);
		}
	}
}
