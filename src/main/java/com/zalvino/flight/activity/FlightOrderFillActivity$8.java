package com.zalvino.flight.activity;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.zalvino.flight.analytics.Analytics;
import com.zalvino.flight.app.FlightScheme;
import com.zalvino.flight.domain.prop.PassengerListProp;

class FlightOrderFillActivity$8 implements View.OnClickListener {
    final FlightOrderFillActivity activity;

    FlightOrderFillActivity$8(FlightOrderFillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Sends the current passengers as JSON to the picker. requestCode 2 sends the result to
        // onResultReceived, which replaces the whole list.
        PassengerListProp prop = new PassengerListProp();
        prop.fromSource = 1;
        prop.startDate = activity.bookingResult.data.getDepDate();
        prop.passengers = JSON.toJSONString(activity.passengers);
        prop.transparentInfo.fromView = "order_fill";
        prop.transparentInfo.requestCode = 2;
        FlightScheme.openPage(activity.getActivity(), "passengerList", prop);
        Analytics.onEvent(activity.getActivity(), "addpassenger");
    }
}
