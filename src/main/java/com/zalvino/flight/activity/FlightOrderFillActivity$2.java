package com.zalvino.flight.activity;

import android.view.View;

import com.zalvino.flight.analytics.Analytics;
import com.zalvino.flight.refund.RefundRuleDialog;

class FlightOrderFillActivity$2 implements View.OnClickListener {
    final FlightOrderFillActivity activity;

    FlightOrderFillActivity$2(FlightOrderFillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The refund rule dialog opens only when tgqResult is present, otherwise the tap does
        // nothing. Data is bound after show.
        if (activity.bookingResult.data.getFlightViewInfo().tgqResult != null) {
            RefundRuleDialog refundRuleDialog = new RefundRuleDialog(activity.getActivity());
            refundRuleDialog.show();
            refundRuleDialog.bindTgqData(activity.bookingResult.data.getFlightViewInfo().tgqResult);
            Analytics.onEvent(activity.getActivity(), "refundlayer_booking");
        }
    }
}
