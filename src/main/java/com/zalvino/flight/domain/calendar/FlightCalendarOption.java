/*
 * Serializable options passed when opening the calendar screen. They cover the route, start date,
 * selectable and rightward ranges, preselected days, trend and fuzzy settings, a title and flags.
 * Defaults come from CalendarUtils.getToday and the FlightSearchParams limits, read when each
 * instance is created.
 */
package com.zalvino.flight.domain.calendar;

import com.zalvino.flight.domain.city.FlightSearchParams;
import com.zalvino.flight.utils.CalendarUtils;

import java.io.Serializable;
import java.util.Calendar;
import java.util.List;

/**
 * 
 * 进入下一页的跳转参数
 */
public class FlightCalendarOption implements Serializable {

	public static final String TAG = "FlightCalendarOption";

	public static final String RESULT = "FlightCalendarResult";
    public static final String RESULT_FUZZY = "FlightCalendarResultFuzzy";

    public static final String FORM_FLIHGT_STATUS = "from_flight_status";
	/**
	 * Fixed serial id, so serialized instances stay readable as long as this value is unchanged.
	 */
	private static final long serialVersionUID = 7966491862557163621L;
	public String depCity;
	public String arrCity;
	/** 起始日期 */
	public Calendar startDate = CalendarUtils.getToday();
	/** 可选天数 */
	public int dateRange = FlightSearchParams.maxDaysAhead;
    /** 向右化日期范围*/
    public int dateRangeRight = FlightSearchParams.fuzzyDayRange;

    /**
     * 已经选中的日期
     */
	public List<Calendar> selectedDay = null;
    /**
     * 已经选中的化日历日期
     */
    public String selectedDayFuzzy;
    public TrendParam trendParam;
	/** 适用于多段时日历处理的标志 */
	public String multiTag;
    public String fromTag;

	public String title = "日历";
	/** 是否为普通日历 */
	public boolean isActivity;

	/**
	 * Null until trend prices are supplied.
	 */
	public List<TrendPriceItem> trendPrices = null;

    public boolean isInvokeByReactNative;
	/**
	 * 特价推荐的跳转过来opt
	 */
	public boolean showRecomRoundBargainPrice;
	/**
	 * 是否支持化日历
	 */
	public boolean isFuzzyable = false;

	/**
	 * Starts at -1; this class never sets a width itself.
	 */
	public float width = -1;

}
