/*
 * Shows an itinerary of one or two legs. setData clears the children and rebuilds them, adding a
 * card for the first FlightInfo. When the list has more than one entry, it also adds a middle row
 * carrying the first leg's stop city and a card for the second leg.
 */
package com.zalvino.flight.view.ota;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvino.flight.R;
import com.zalvino.flight.domain.FlightInfo;
import com.zalvino.flight.utils.ListUtils;

import java.util.List;

public class OtaHeaderView extends LinearLayout {

    public OtaHeaderView(Context context) {
        super(context);
        initView();
    }

    public OtaHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView(){
        this.setOrientation(LinearLayout.VERTICAL);
        setBackgroundResource(R.color.white);
    }

    public void setData(List<FlightInfo> flightInfos){
        // Clearing first makes repeated calls replace the content. A null or empty list leaves the
        // header empty, and entries past index 1 are ignored.
        removeAllViews();
        if(!ListUtils.isEmpty(flightInfos)){
            FlightInfo first = flightInfos.get(0);
            OtaFlightInfoView firstView = new OtaFlightInfoView(getContext());
            firstView.setData(first);
            addView(firstView);
            if(flightInfos.size() > 1){
                // Inflated with no parent, so it is attached only by the addView below.
                View middleView = inflate(getContext(), R.layout.widget_ota_flight_middle, null);
                TextView stopCityView = (TextView) middleView.findViewById(R.id.ota_stop_city_view);
                stopCityView.setText(first.stopCity);
                addView(middleView);

                FlightInfo second = flightInfos.get(1);
                OtaFlightInfoView secondView = new OtaFlightInfoView(getContext());
                secondView.setData(second);
                addView(secondView);
            }

        }

    }

}
