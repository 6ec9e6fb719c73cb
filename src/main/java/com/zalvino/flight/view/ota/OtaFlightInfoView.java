/*
 * Fills one flight's card from a FlightInfo. The constructors inflate a fixed layout into this
 * vertical, white LinearLayout and bind the annotated fields, and setData then writes the airline,
 * date, times, airports, aircraft details and stop city into those fields. setData depends on that
 * binding, so it works only after construction and needs a non-null FlightInfo.
 */
package com.zalvino.flight.view.ota;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvino.flight.R;
import com.zalvino.flight.domain.FlightInfo;
import com.zalvino.flight.utils.DateUtils;
import com.zalvino.flight.utils.DensityUtils;
import com.zalvino.flight.utils.image.ImageLoader2;
import com.zalvino.flight.utils.inject.InjectView;
import com.zalvino.flight.utils.inject.ViewInjector;
import com.zalvino.flight.view.FlightImageView;

import java.util.Calendar;

public class OtaFlightInfoView extends LinearLayout {

    /**
     * Each field is filled by ViewInjector.inject from the view whose id is in its annotation, so
     * every id must exist in the inflated layout.
     */
    @InjectView(viewId = R.id.ota_plane_logo_view) private FlightImageView airlineLogoView;
    @InjectView(viewId = R.id.ota_flight_title) private TextView flightTitle;
    @InjectView(viewId = R.id.ota_arrival_airport) private TextView arrAirport;
    @InjectView(viewId = R.id.ota_departure_airport) private TextView depAirport;
    @InjectView(viewId = R.id.ota_flight_date) private TextView dateText;
    @InjectView(viewId = R.id.ota_departure_date) private TextView depTime;
    @InjectView(viewId = R.id.ota_arrival_date) private TextView arrTime;
    @InjectView(viewId = R.id.ota_plane_type) private TextView planeType;
    @InjectView(viewId = R.id.ota_flight_times) private TextView flightTimes;
    @InjectView(viewId = R.id.cross_day_view) private TextView crossDayView;
    @InjectView(viewId = R.id.stop_city_view) private TextView stopCityView;

    public OtaFlightInfoView(Context context) {
        super(context);
        initView();
    }

    public OtaFlightInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView(){
        // Inflation has to come before injection, because the injector looks the ids up among
        // children that exist only once the layout is attached here.
        inflate(getContext(), R.layout.widget_ota_flight_info, this);
        ViewInjector.inject(this);

        this.setOrientation(LinearLayout.VERTICAL);
        setBackgroundResource(R.color.white);
    }

    public void setData(FlightInfo flightInfo){

        // Without a logo the image view is removed and the aircraft line gets a 24dp left indent
        // instead. With a logo the indent is reset to zero, so a reused view does not keep the old
        // indent.
        if(TextUtils.isEmpty(flightInfo.airlineLogo)){
            airlineLogoView.setVisibility(GONE);
            planeType.setPadding(DensityUtils.dip2px(24), 0, 0, 0);
        }else{
            planeType.setPadding(0, 0, 0, 0);
            airlineLogoView.setVisibility(VISIBLE);
            ImageLoader2.getInstance(getContext()).displayImage(flightInfo.airlineLogo, airlineLogoView);
        }

        flightTitle.setText(flightInfo.airlineShortName + "  " + flightInfo.flightNo);

        // depDate becomes a Calendar, which is shown as month and day followed by the weekday name
        // from DateUtils.
        Calendar calendar = DateUtils.toCalendar(flightInfo.depDate);
        String dateString = DateUtils.format(calendar, "MM月dd日");
        String weekday = DateUtils.getWeekday(calendar);
        dateText.setText(dateString + " " +weekday);
        depTime.setText(flightInfo.depTime);
        arrTime.setText(flightInfo.arrTime);
        // The airport name and terminal are joined with no separator between them.
        depAirport.setText(flightInfo.depAirportName + flightInfo.depTerminal);
        arrAirport.setText(flightInfo.arrAirportName + flightInfo.arrTerminal);

        if(flightInfo.crossDay > 0){
            crossDayView.setText("+" + flightInfo.crossDay +"天");
        }

        // Built in a fixed order: the full aircraft name, then the on-time rate only when present,
        // then always one of the two meal suffixes.
        StringBuilder planeTypeStr = new StringBuilder(flightInfo.planeTypeFullName);
        if(!TextUtils.isEmpty(flightInfo.correct)){
            planeTypeStr.append("  准点率").append(flightInfo.correct);
        }
        if(flightInfo.meal){
            planeTypeStr.append(" 有餐食");
        }else{
            planeTypeStr.append(" 无餐食");
        }
        planeType.setText(planeTypeStr.toString());
        flightTimes.setText(flightInfo.flightTimes);
        // An empty stop city clears the text, so a value set by an earlier call does not linger.
        if(!TextUtils.isEmpty(flightInfo.stopCity)){
            String city = flightInfo.stopCity;
            stopCityView.setText("经停  " + city);
        }else{
            stopCityView.setText("");
        }
    }

}
