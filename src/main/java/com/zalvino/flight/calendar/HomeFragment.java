/*
 * Search entry screen that keeps no search values of its own: the departure and arrival cities and
 * the go date live in FlightSearchParams, and refreshViews re-reads them on every resume and after
 * every change. A click opens a city picker or a calendar for a result, swaps the two cities, or
 * launches the way list with the current cities and date. Picker results come back through
 * onActivityResult, are saved to FlightSearchParams and are then redrawn. A time-check response
 * can overwrite the go date with the server's day, and calendarOption is carried across recreation
 * through the arguments bundle.
 */
package com.zalvino.flight.calendar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.zalvino.flight.R;
import com.zalvino.flight.activity.FlightCalendarActivity;
import com.zalvino.flight.activity.FlightCityActivity;
import com.zalvino.flight.activity.FlightWayListActivity;
import com.zalvino.flight.analytics.Analytics;
import com.zalvino.flight.domain.calendar.FlightCalendarOption;
import com.zalvino.flight.domain.calendar.TrendParam;
import com.zalvino.flight.domain.city.CityOption;
import com.zalvino.flight.domain.city.FlightSearchParams;
import com.zalvino.flight.domain.param.FlightWayListParam;
import com.zalvino.flight.domain.response.TimeCheckResult;
import com.zalvino.flight.net.FlightServiceMap;
import com.zalvino.flight.net.NetworkParam;
import com.zalvino.flight.utils.CalendarUtils;
import com.zalvino.flight.utils.DateUtils;
import com.zalvino.flight.utils.SwapAnimator;
import com.zalvino.flight.utils.inject.InjectView;
import com.zalvino.flight.utils.tools.EmptyUtils;
import com.zalvino.flight.view.IFView;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 首页搜索界面
 *
 */
public class HomeFragment extends BaseFragment {

    @InjectView(viewId = R.id.home_dep_city)
    private TextView departCityView;

    @InjectView(viewId = R.id.home_arr_city)
    private TextView arrCityView;

    @InjectView(viewId = R.id.home_date)
    private TextView goDateView;

    @InjectView(viewId = R.id.home_week)
    private TextView weekView;

    @InjectView(viewId = R.id.home_date_select)
    private TextView fuzzyDateView;

    @InjectView(viewId = R.id.home_swap)
    private IFView swapView;

    @InjectView(viewId = R.id.home_search)
    private Button searchButton;

    @InjectView(viewId = R.id.home_date_wrapper)
    private View priceCalendarView;

    /**
     * Last price-calendar configuration: built in openPriceCalendar, updated with the picked days
     * in the 290 result, and forwarded to the way list on search. Null until the calendar has been
     * opened or the option restored from arguments.
     */
    private FlightCalendarOption calendarOption;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stored in arguments rather than outState, so onActivityCreated reads it back from the
        // same bundle when the fragment is recreated.
        arguments.putSerializable("FlightCalendarOption", calendarOption);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        calendarOption = (FlightCalendarOption) arguments.getSerializable("FlightCalendarOption");

        // The fuzzy date row starts hidden, although its click listener is still registered below.
        fuzzyDateView.setVisibility(View.GONE);

        // Every interactive view routes to this fragment's onClick, which tells them apart by
        // identity.
        departCityView.setOnClickListener(this);
        arrCityView.setOnClickListener(this);
        goDateView.setOnClickListener(this);
        priceCalendarView.setOnClickListener(this);
        fuzzyDateView.setOnClickListener(this);
        swapView.setOnClickListener(this);
        searchButton.setOnClickListener(this);
    }

    @Override
    public boolean shouldInterceptResult(NetworkParam result) {
        // Only successful time-check responses are inspected; the result is passed on to super in
        // every case.
        if(result.key == FlightServiceMap.TIME_CHECK && result.result.bstatus.code == 0){
            TimeCheckResult checkResult = (TimeCheckResult)result.result;
            if(!TextUtils.isEmpty(checkResult.data.dataTime)){
                // Both dates are reduced to yyyy-MM-dd, so only the calendar day is compared and
                // not the time of day.
                String currentTime = DateUtils.format(CalendarUtils.getToday(), "yyyy-MM-dd");
                Calendar calendar = DateUtils.parse(checkResult.data.dataTime, "yyyy-MM-dd HH:mm:ss");
                String serverTime = DateUtils.format(calendar, "yyyy-MM-dd");

                // 本地日期与服务器日期不一致时，以服务器日期为准
                if(currentTime != null && !currentTime.equals(serverTime)){
                    // The parsed server calendar, including its time part, becomes the go date and
                    // the views are redrawn. For example, if the device is still on the previous
                    // day while the server has rolled over, the search date moves to the server's
                    // day.
                    FlightSearchParams.saveGoDate(calendar);
                    refreshViews();
                }
            }
        }

        return super.shouldInterceptResult(result);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.equals(searchButton)) {
            FlightWayListParam waylistParam = new FlightWayListParam();
            // Departure comes from the search keyword and arrival from the exact arrival city.
            // Both are trimmed, so stray spaces can't make equal cities compare as different.
            waylistParam.depCity = FlightSearchParams.getSearchKeyword().trim();
            waylistParam.arrCity = FlightSearchParams.getArrCityExact().trim();
            waylistParam.goDate = FlightSearchParams.getGoDate(String.class);

            // Search proceeds only with a non-empty departure that differs from arrival; an empty
            // departure also falls through to the same-city toast.
            if (!TextUtils.isEmpty(waylistParam.depCity) && !waylistParam.depCity.equals(waylistParam.arrCity)) {
                Bundle bundle = new Bundle();
                bundle.putSerializable(FlightWayListParam.TAG, waylistParam);
                // calendarOption is passed along as it is, so it is null if the price calendar was
                // never opened or restored.
                bundle.putSerializable("FlightCalendarOption", calendarOption);
                openActivity(FlightWayListActivity.class, bundle);
            } else {
                showToast("出发城市和到达城市不能相同哦");
            }
        } else if (view.equals(departCityView)) {
            // 278 and 279 are the request codes that onActivityResult matches to save a departure
            // or an arrival city; chosen preselects the current value.
            CityOption option = new CityOption();
            option.title = "出发城市";
            option.addFlag(CityOption.SHOW_DOMESTIC);
            option.chosen = FlightSearchParams.getSearchKeyword();
            FlightCityActivity.startForResult(this, 278, option);
            Analytics.onEvent(getBaseActivity(), "depart_city");
        } else if (view.equals(arrCityView)) {
            CityOption option = new CityOption();
            option.title = "到达城市";
            option.addFlag(CityOption.SHOW_DOMESTIC);
            option.chosen = FlightSearchParams.getArrCityExact();
            FlightCityActivity.startForResult(this, 279, option);
            Analytics.onEvent(getBaseActivity(), "arrival_city");
        } else if (view.equals(swapView)) {
            // Saves the swapped values first, each taken from the other view's current text, and
            // then animates the two city views.
            FlightSearchParams.saveSearchKeyword(arrCityView.getText().toString().trim());
            FlightSearchParams.saveArrCity(departCityView.getText().toString().toString());
            SwapAnimator.animate(departCityView, arrCityView, swapView, getActivity(), true);
        } else if (view.equals(goDateView) || view.equals(priceCalendarView)) {
            Analytics.onEvent(getBaseActivity(), "depart_time");

            openPriceCalendar();
        }
        else if (view.equals(fuzzyDateView)) {
            Bundle bundle = new Bundle();
            FlightCalendarOption option = new FlightCalendarOption();
            option.startDate = FlightSearchParams.getGoDate(Calendar.class);
            option.selectedDay = new ArrayList<Calendar>();
            option.selectedDay.add(FlightSearchParams.getBackDate(Calendar.class));
            // The range shrinks by how far the go date already is from today. For example, a go
            // date 10 days ahead leaves maxDaysAhead minus 10 selectable days; the calendar starts
            // at the go date, preselects the back date and returns under 289.
            option.dateRange = FlightSearchParams.maxDaysAhead - CalendarUtils.daysBetween(CalendarUtils.getToday(), FlightSearchParams.getGoDate(Calendar.class));
            bundle.putSerializable("FlightCalendarOption", option);
            openActivityForResult(FlightCalendarActivity.class, bundle, 289);
        }
    }

    /**
     * Rebuilds calendarOption from scratch on each call, starting at today and preselecting the
     * saved go dates, then opens the calendar under request code 290.
     */
    public void openPriceCalendar(){
        Bundle bundle = new Bundle();
        calendarOption = new FlightCalendarOption();
        calendarOption.startDate = CalendarUtils.getToday();
        // Trend data for the departure and arrival pair is attached only when no fuzzy arrival
        // city is set.
        if (FlightSearchParams.getFuzzyArrCity() == null) {
            calendarOption.trendParam = new TrendParam();
            calendarOption.trendParam.dep = FlightSearchParams.getSearchKeyword();
            calendarOption.trendParam.arr = FlightSearchParams.getArrCityExact();
        }
        calendarOption.selectedDay = FlightSearchParams.getGoDates();
        calendarOption.title = "价格日历";
        calendarOption.showRecomRoundBargainPrice = true;
        calendarOption.depCity = FlightSearchParams.getSearchKeyword();
        calendarOption.arrCity = FlightSearchParams.getArrCityExact();
        bundle.putSerializable("FlightCalendarOption", calendarOption);
        openActivityForResult(FlightCalendarActivity.class, bundle, 290);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picker that returns anything other than RESULT_OK changes nothing, and each case below
        // also ignores a null intent.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // 出发城市选择
                case 278: {
                    if (data != null) {
                        String code = (String) data.getSerializableExtra("CityOption.accurate");
                        // An empty city code is ignored, so the saved city keeps its previous
                        // value.
                        if (EmptyUtils.isNotEmpty(code)) {
                            FlightSearchParams.saveSearchKeyword(code);
                            refreshViews();
                        }
                    }
                    break;
                }

                // 到达城市选择
                case 279: {
                    if (data != null) {
                        String code = (String) data.getSerializableExtra("CityOption.accurate");
                        if (EmptyUtils.isNotEmpty(code)) {
                            FlightSearchParams.saveArrCity(code);
                            refreshViews();
                        }
                    }
                    break;
                }

                case 288: {
                    if (data != null) {
                        // Same handling as 290, except that calendarOption is left untouched.
                        ArrayList<Calendar> days = (ArrayList<Calendar>) data.getSerializableExtra("FlightCalendarResult");
                        FlightSearchParams.saveGoDates(days);
                        refreshViews();
                    }
                    break;
                }

                case 290: {
                    if (data != null) {
                        ArrayList<Calendar> days = (ArrayList<Calendar>) data.getSerializableExtra("FlightCalendarResult");
                        FlightSearchParams.saveGoDates(days);
                        // Keeps calendarOption in step with the saved dates, so the next search
                        // forwards the picked days.
                        calendarOption.selectedDay = days;
                        refreshViews();
                    }
                    break;
                }
                case 289: {
                    if (data != null) {
                        ArrayList<Calendar> days = (ArrayList<Calendar>) data.getSerializableExtra("FlightCalendarResult");
                        // The back-date picker opened from the fuzzy date row returns a list,
                        // which is saved whole as the back date.
                        FlightSearchParams.saveBackDate(days);
                        refreshViews();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws on every resume so that changes made elsewhere to FlightSearchParams show up.
        refreshViews();
    }

    public void refreshViews() {
        departCityView.setText(FlightSearchParams.getSearchKeyword());
        arrCityView.setText(FlightSearchParams.getArrCityExact());

        // The fuzzy row prefers the stored fuzzy go date string, converted to a Calendar, and
        // falls back to the exact go date when that string is empty.
        fuzzyDateView.setText(EmptyUtils.isNotEmpty(FlightSearchParams.getGoDateFuzzy()) ?
                CalendarUtils.formatDisplay(DateUtils.toCalendar(FlightSearchParams.getGoDateFuzzy())) :
                CalendarUtils.formatDisplay(FlightSearchParams.getGoDate(Calendar.class)));
        goDateView.setText(CalendarUtils.formatDisplay(FlightSearchParams.getGoDate(Calendar.class)));
        // The weekday label is derived from the same go date as the date text.
        weekView.setText(DateUtils.getWeekday(FlightSearchParams.getGoDate(Calendar.class)));
    }
}
