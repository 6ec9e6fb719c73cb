package com.zalvino.flight.activity;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.zalvino.flight.R;

class FlightOrderFillActivity$7 extends ClickableSpan {
    final FlightOrderFillActivity activity;

    FlightOrderFillActivity$7(FlightOrderFillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Opens the dangerous goods notice page.
        activity.openActivity(OrderDesActivity.class);
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        super.updateDrawState(textPaint);
        // Draws the link blue without an underline.
        textPaint.setColor(activity.getResources().getColor(R.color.flight_blue));
        textPaint.setUnderlineText(false);
    }
}
