/*
 * Holds a booking result for the passenger form screen, taken from the starting extras or, if none
 * came, from the first FLIGHT_OTA response seen. The title is set only when the result came from
 * extras, and on save the result is written back into extras.
 */
package com.zalvino.flight.activity;

import android.os.Bundle;

import com.zalvino.flight.R;
import com.zalvino.flight.domain.response.FlightBookingResult;
import com.zalvino.flight.net.FlightServiceMap;
import com.zalvino.flight.net.NetworkParam;
import com.zalvino.flight.view.TitleBarItem;
import com.zalvino.flight.view.TitleBarNew;

public class FlightPassengerActivity extends BaseActivity {
    private FlightBookingResult bookingResult;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        extras.putSerializable(FlightBookingResult.TAG, bookingResult);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yr_flight_passenger_layout);
        titleBar = (TitleBarNew) findViewById(R.id.titleBar);
        // When this is null, the title is not set here, and a later FLIGHT_OTA response may still
        // fill the field.
        bookingResult = (FlightBookingResult) extras.getSerializable(FlightBookingResult.TAG);
        if (bookingResult != null) {
            setTitle2("填单", true, new TitleBarItem[0]);
        }
    }

    @Override
    public boolean interceptNetworkError(NetworkParam param) {
        super.interceptNetworkError(param);
        // The null check keeps the first stored result; later FLIGHT_OTA responses do not
        // overwrite it.
        if (param.key == FlightServiceMap.FLIGHT_OTA && bookingResult == null) {
            bookingResult = (FlightBookingResult) param.result;
        }
        return super.interceptNetworkError(param);
    }
}
