/*
 * A fragment that shows a scrolling month-by-month calendar for picking a travel date, in
 * single-day, fuzzy-day or multi-day (up to five) mode, plus an optional tab of round-trip bargain
 * prices. onActivityCreated reads a FlightCalendarOption from the arguments, builds every day cell
 * through buildCalendar, and then overlays per-day trend prices through loadTrendPrices. Those
 * prices come either from the option or from a request whose reply arrives in
 * shouldInterceptResult. Taps go to onCellClick and onClick, which keep cell types and
 * selectedPositions in step, report choices to DateSelectListener and mirror the picks in a strip
 * of cells through refreshCells. Bargain requests send bargainDate, fill bargainList, and
 * onItemClick lets the user change that date.
 */
package com.zalvino.flight.calendar;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.RectF;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zalvino.flight.R;
import com.zalvino.flight.adapter.RoundBargainPriceAdapter;
import com.zalvino.flight.app.FlightApplication;
import com.zalvino.flight.db.HolidayDao;
import com.zalvino.flight.domain.FlightTrend;
import com.zalvino.flight.domain.FlightTrendResult;
import com.zalvino.flight.domain.calendar.CalendarCellListener;
import com.zalvino.flight.domain.calendar.CalendarDayCell;
import com.zalvino.flight.domain.calendar.CalendarListMonth;
import com.zalvino.flight.domain.calendar.CalendarMonthAdapter;
import com.zalvino.flight.domain.calendar.CalendarPaints;
import com.zalvino.flight.domain.calendar.FRecomRoundBargainPriceParam;
import com.zalvino.flight.domain.calendar.FlightCalendarOption;
import com.zalvino.flight.domain.calendar.TrendPriceItem;
import com.zalvino.flight.domain.city.FlightSearchParams;
import com.zalvino.flight.domain.param.FlightRoundwayListParam;
import com.zalvino.flight.domain.response.FRecomRoundBargainPriceResult;
import com.zalvino.flight.net.FlightServiceMap;
import com.zalvino.flight.net.NetworkParam;
import com.zalvino.flight.net.Request;
import com.zalvino.flight.utils.CalendarUtils;
import com.zalvino.flight.utils.DateUtils;
import com.zalvino.flight.utils.DatePickerFactory;
import com.zalvino.flight.utils.DensityUtils;
import com.zalvino.flight.utils.DrawableUtils;
import com.zalvino.flight.utils.ListUtils;
import com.zalvino.flight.utils.PriceFormatter;
import com.zalvino.flight.utils.ScreenUtils;
import com.zalvino.flight.utils.crash.DelegateClickListener;
import com.zalvino.flight.utils.inject.InjectView;
import com.zalvino.flight.utils.tools.EmptyUtils;
import com.lantalio.framework.suggestion.AmazingListView;
import com.zalvino.flight.view.CalendarOnewayMultiPickCell;
import com.zalvino.flight.view.TitleBarCenterItem;
import com.zalvino.flight.view.TitleBarItem;
import com.zalvino.flight.view.TitleBarNew;
import com.zalvino.flight.view.click.DebouncedClickListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import com.zalvino.flight.domain.response.FRecomRoundBargainPriceResult$FRecomRoundBargainPriceData$RecomLowestDiscount;

/**
 * Deprecation warnings are suppressed for the setBackgroundDrawable calls on the confirm and clear
 * buttons.
 */
@SuppressWarnings("deprecation")
public class RoundTripCalendarFragment extends BaseFragment implements
		CalendarCellListener {

	@InjectView(viewId = R.id.titlebar_rcr)
	private TitleBarNew titleBar;

	@InjectView(viewId = R.id.nav_group)
	private RadioGroup navGroup;

	@InjectView(viewId = R.id.loading_view)
	private View loadingView;

	@InjectView(viewId = R.id.empty_layout)
	private LinearLayout emptyLayout;

	@InjectView(viewId = R.id.empty_text_message)
	private TextView messageText;

	@InjectView(viewId = R.id.empty_btn_load)
	private Button retryButton;

	@InjectView(viewId = R.id.bargain_list)
	private ListView bargainList;

	@InjectView(viewId = R.id.calendar_list)
	private AmazingListView calendarList;

	@InjectView(viewId = R.id.multi_select_layout)
	private LinearLayout multiSelectLayout;

	@InjectView(viewId = R.id.selected_days_layout)
	private LinearLayout selectedDaysLayout;

	@InjectView(viewId = R.id.fuzzy_days_layout)
	private LinearLayout fuzzyDaysLayout;

	@InjectView(viewId = R.id.fuzzy_option_one)
	private TextView fuzzyOptionOne;

	@InjectView(viewId = R.id.fuzzy_option_two)
	private TextView fuzzyOptionTwo;

	@InjectView(viewId = R.id.fuzzy_option_three)
	private TextView fuzzyOptionThree;

	@InjectView(viewId = R.id.fuzzy_option_four)
	private TextView fuzzyOptionFour;

	@InjectView(viewId = R.id.multi_select_button)
	private TextView multiSelectButton;

	@InjectView(viewId = R.id.textview_clear)
	private TextView clearButton;

	@InjectView(viewId = R.id.textview_confirm)
	private TextView confirmButton;

	@InjectView(viewId = R.id.llyt_single_date)
	LinearLayout singleDateLayout;

	@InjectView(viewId = R.id.llyt_bargain)
	LinearLayout bargainLayout;

	/**
	 * The calendar width is split into seven equal columns, one per weekday.
	 */
	private float cellWidth;
	private float cellHeight;
	/**
	 * Holiday strings keyed by "yyyy-MM-dd"; each cell receives its date's value as holidayType.
	 */
	private HashMap<String, String> datePriceMap;

	/**
	 * A date found in holidayDates gets flag 16, and only dates absent from it are checked against
	 * promoDates for flag 32.
	 */
	private HashSet<String> holidayDates;
	private HashSet<String> promoDates;

	private DateSelectListener dateListener;

	private FlightCalendarOption calendarOption = null;

	/**
	 * Months are appended only by buildCalendar, and a month's list index is the first value of
	 * every selection pair.
	 */
	private final CalendarMonthAdapter calendarAdapter = new CalendarMonthAdapter();

	private FRecomRoundBargainPriceParam bargainParam;
	/**
	 * The departure date sent with each bargain request; it exists only when the bargain tab is
	 * set up.
	 */
	Calendar bargainDate;
	private BargainListener bargainListener;

	private CalendarPaints cellLayoutConfig;
	private TitleBarItem bargainItem;

	/**
	 * Each entry is {month index, cell index}, kept in pick order; because a month's cells start
	 * at day 1, the cell index equals day-of-month minus 1.
	 */
	private final ArrayList<int[]> selectedPositions = new ArrayList<int[]>();
	/**
	 * One slot per preselected day, filled by buildCalendar only when more than one day is
	 * preselected, indexed in the order of selectedDay.
	 */
	private int[][] selectedIndexes;

	/**
	 * This must be set before the confirm button or a fuzzy option is tapped, because those paths
	 * call it without a null check.
	 */
	public void setDateListener(DateSelectListener dateListener) {
		this.dateListener = dateListener;
	}

	public void setBargainListener(BargainListener listener) {
		this.bargainListener = listener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_round_trip_calendar,
				container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Without an option the fragment returns here, leaving the calendar empty and every click
		// listener unset.
		calendarOption = (FlightCalendarOption) arguments
				.getSerializable("FlightCalendarOption");
		if (calendarOption == null) {
			return;
		}
		// For example, a 1080 px screen with 20 dip equal to 60 px gives a width of 1020 and cells
		// 145.7 px wide.
		calendarOption.width = ScreenUtils.getScreenWidth()
				- DensityUtils.dip2px(20.0F);
		cellLayoutConfig = new CalendarPaints(calendarOption.width);
		cellWidth = calendarOption.width / 7.0F;
		// Cell height is a fixed multiple of cell width, so rows scale with the screen.
		cellHeight = 1.44375F * cellWidth;

		// The bargain title item gets a click listener here, and onClick forwards its tap to
		// bargainListener.
		if (calendarOption.isActivity) {
			TitleBarCenterItem title = new TitleBarCenterItem(getActivity());
			title.setContent(calendarOption.title);
			bargainItem = new TitleBarItem(getActivity());
			bargainItem.setTextTypeItem("往返特价");
			bargainItem.setOnClickListener(new DelegateClickListener(this));
		}

		TitleBarCenterItem centerItem = new TitleBarCenterItem(getActivity());
		centerItem.setContent(calendarOption.title);
		centerItem.init();
		titleBar.setTitleBar(true, centerItem);
		titleBar.titleView.setText(R.string.cd_round);

		titleBar.setVisibility(View.VISIBLE);
		View header = LayoutInflater.from(getActivity()).inflate(
				R.layout.calendar_month_view_header, calendarList, false);
		calendarList.setPinnedHeaderView(header);
		calendarList.setDivider(null);
		calendarList.setAdapter(calendarAdapter);

		confirmButton.setBackgroundDrawable(DrawableUtils.createSelector(
				0xff1ba9ba, 0xff1793a1));
		confirmButton.setOnClickListener(new DebouncedClickListener(this));
		clearButton.setBackgroundDrawable(DrawableUtils.createSelector(
				0xffffffff, 0xffbbbbbb));
		clearButton.setOnClickListener(new DebouncedClickListener(this));
		fuzzyOptionOne.setOnClickListener(new DebouncedClickListener(this));
		fuzzyOptionTwo.setOnClickListener(new DebouncedClickListener(this));
		fuzzyOptionThree.setOnClickListener(new DebouncedClickListener(this));
		fuzzyOptionFour.setOnClickListener(new DebouncedClickListener(this));
		multiSelectButton.setOnClickListener(new DebouncedClickListener(this));

		// These sets must be loaded before buildCalendar, which reads all three for every day.
		datePriceMap = HolidayDao.getHolidayMap();
		holidayDates = HolidayDao.getRestDates();
		promoDates = HolidayDao.getWorkdays();

		if (calendarOption.isFuzzyable) {
			if (EmptyUtils.isNotEmpty(calendarOption.selectedDayFuzzy)) {
				// 选中模糊时间
				calendarOption.selectedDay = null;
				// Every child except the last is treated as a fuzzy option and matched on its
				// text.
				for (int i = 0; i < fuzzyDaysLayout.getChildCount() - 1; i++) {
					TextView option = (TextView) fuzzyDaysLayout.getChildAt(i);
					if (calendarOption.selectedDayFuzzy.equals(option.getText()
							.toString())) {
						option.setSelected(true);
					}
				}
			} else if (calendarOption.selectedDay != null
					&& calendarOption.selectedDay.size() > 1) {
				fuzzyDaysLayout.setVisibility(View.GONE);
				multiSelectLayout.setVisibility(View.VISIBLE);
			}
		} else {
			fuzzyDaysLayout.setVisibility(View.GONE);
			// 只保留第一个日期
			if (EmptyUtils.isNotEmpty(calendarOption.selectedDay)) {
				calendarOption.selectedDay = new ArrayList<Calendar>(
						calendarOption.selectedDay.subList(0, 1));
			}
		}
		// This is sized before buildCalendar, which writes into it by selectedDay index.
		if (EmptyUtils.isNotEmpty(calendarOption.selectedDay)) {
			selectedIndexes = new int[calendarOption.selectedDay.size()][];
		}

		// buildCalendar must run first, because applyTrendPrices inside loadTrendPrices walks the
		// months it creates.
		buildCalendar();
		loadTrendPrices();

		// 已选择的日期
		if (calendarOption.selectedDay != null
				&& calendarOption.selectedDay.size() > 1) {
			// buildCalendar walks dates in calendar order, so the picks are copied from
			// selectedIndexes to keep the order of selectedDay instead.
			selectedPositions.clear();
			for (int i = 0; i < selectedIndexes.length; i++) {
				selectedPositions.add(selectedIndexes[i]);
			}
		}
		if (EmptyUtils.isNotEmpty(selectedPositions)) {
			// Scrolls to the month of the first pick.
			calendarList.setSelection(selectedPositions.get(0)[0]);
		}

		// Each strip cell's id is its slot index, which onClick uses to find its pick. With 2
		// picks and 5 slots, slots 0 and 1 show dates, slot 2 shows an empty placeholder and slots
		// 3 and 4 are hidden.
		for (int i = 0; i < selectedDaysLayout.getChildCount(); i++) {
			CalendarOnewayMultiPickCell cell = (CalendarOnewayMultiPickCell) selectedDaysLayout
					.getChildAt(i);
			cell.setId(i);
			cell.setOnClickListener(new DebouncedClickListener(this));
			if (selectedPositions.size() > i) {
				cell.setDate(calendarAdapter.months.get(selectedPositions.get(i)[0]).cells
						.get(selectedPositions.get(i)[1]).date);
			} else if (selectedPositions.size() == i
					&& selectedPositions.size() < selectedDaysLayout
							.getChildCount()) {
				cell.showEmpty();
			} else {
				cell.hide();
			}
		}

		// The bargain tab appears only when the option asks for it, both cities are set and
		// routeType returns 1; otherwise only the single-date view shows.
		if (calendarOption.showRecomRoundBargainPrice
				&& EmptyUtils.isNotEmpty(calendarOption.depCity)
				&& EmptyUtils.isNotEmpty(calendarOption.arrCity)
				&& FlightSearchParams.routeType(calendarOption.depCity,
						calendarOption.arrCity) == 1) {
			bargainList.setOnItemClickListener(this);

			bargainParam = new FRecomRoundBargainPriceParam();
			bargainParam.depCity = calendarOption.depCity;
			bargainParam.arrCity = calendarOption.arrCity;
			// This reads the first preselected day, or a copy of the start date when none is
			// preselected. A preselected day is the same Calendar instance, and the date picker
			// later sets it in place.
			bargainDate = EmptyUtils.isNotEmpty(calendarOption.selectedDay) ? calendarOption.selectedDay
					.get(0) : (Calendar) calendarOption.startDate.clone();

			retryButton.setOnClickListener(new DebouncedClickListener(this));

			// The default tab is checked before the listener is attached, so this initial check
			// sends no request.
			navGroup.check(R.id.switch_btn_single);
			navGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					if (checkedId == R.id.switch_btn_single) {
						singleDateLayout.setVisibility(View.VISIBLE);
						bargainLayout.setVisibility(View.GONE);
					} else if (checkedId == R.id.switch_btn_bargain) {
						singleDateLayout.setVisibility(View.GONE);
						bargainLayout.setVisibility(View.VISIBLE);
						// Every switch to the bargain tab sends a fresh request.
						requestBargainPrice();
					}
				}
			});
		} else {
			singleDateLayout.setVisibility(View.VISIBLE);
			navGroup.setVisibility(View.GONE);
			if (bargainItem != null) {
				bargainItem.setVisibility(View.GONE);
			}
			bargainLayout.setVisibility(View.GONE);
		}

	}

	/**
	 * Resets every cell to type 0 and refreshes each month, but leaves flags and tip prices alone;
	 * callers that show the pick strip call refreshCells afterwards.
	 */
	private void clearSelection() {
		for (int i = 0; i < calendarAdapter.months.size(); i++) {
			final CalendarListMonth month = calendarAdapter.months.get(i);
			for (int j = 0; j < month.cells.size(); j++) {
				month.cells.get(j).setCellType(0);
			}
			month.refresh();
		}
		selectedPositions.clear();
	}

	/**
	 * Creates one cell per day, starting on the 1st of the start month, and records any
	 * preselected days. trendPriceMap is still null on the first call, so prices are applied later
	 * by loadTrendPrices.
	 */
	private void buildCalendar() {
		Calendar now = (Calendar) calendarOption.startDate.clone();

		// Counting starts at the 1st, so the last day is startDate plus dateRange. For example, a
		// start on the 15th with a range of 180 gives 195 days, from the 1st to start plus 180.
		int totalDays = (calendarOption.dateRange + now.get(Calendar.DAY_OF_MONTH));
		now.set(Calendar.DAY_OF_MONTH, 1);

		float y;
		int currentMonthWeekRow = 0;
		ArrayList<CalendarDayCell> cells = null;
		Calendar today = CalendarUtils.getToday();

		for (int i = 0; i < totalDays; i++) {
			int day = now.get(Calendar.DAY_OF_WEEK);
			// The 1st of a month opens a new cell list and resets the row; each following Sunday
			// moves to the next row.
			if (now.get(Calendar.DAY_OF_MONTH) == 1) {
				cells = new ArrayList<CalendarDayCell>();
				currentMonthWeekRow = 0;
				calendarAdapter.months
						.add(new CalendarListMonth(
								getActivity(),
								DateUtils.format(now,
										"yyyy" + "年" + "MM" + "月"), cells,
								(CalendarCellListener) this));
			} else if (day == Calendar.SUNDAY) {
				currentMonthWeekRow += 1;
			}

			y = cellHeight * currentMonthWeekRow;
			// The weekday picks the column and the row gives the y offset, so the 1st sits on row
			// 0 in its weekday's column.
			RectF rect = CalendarDayCell.createRect(cellWidth, cellHeight, day,
					y);
			String holidayType;
			String holidayKey = DateUtils.format(now, "yyyy-MM-dd");
			holidayType = datePriceMap.get(holidayKey);
			CalendarDayCell cell = new CalendarDayCell(rect,
					(Calendar) now.clone(), holidayType, cellLayoutConfig);
			// These two flags are exclusive; a date in both sets gets only 16.
			if (holidayDates.contains(holidayKey)) {
				cell.addFlag(16);
			} else if (promoDates.contains(holidayKey)) {
				cell.addFlag(32);
			}

			// 今天
			if (CalendarUtils.compareDay(now, today) == 0) {
				cell.addFlag(64);
			}
			// Days before startDate get flag 2 instead of the weekend flag 1, even when they fall
			// on a weekend.
			if (CalendarUtils.compareDay(now, calendarOption.startDate) == -1) {
				cell.addFlag(2);
			} else if (day == Calendar.SATURDAY || day == Calendar.SUNDAY) {
				cell.addFlag(1);
			}

			if (trendPriceMap != null) {
				TrendPriceItem tpi = trendPriceMap.get(DateUtils.format(now,
						"yyyy-MM-dd"));
				if (tpi != null) {
					cell.tip = tpi.price;
					if (tpi.isCheapest) {
						cell.addFlag(8);
					}
				}
			}

			// 已选中的日期
			if (calendarOption.selectedDay != null) {
				// A single preselected day is added to selectedPositions at once, while several
				// days go to selectedIndexes for reordering in onActivityCreated.
				if (calendarOption.selectedDay.size() == 1
						&& CalendarUtils.compareDay(now, calendarOption.selectedDay.get(0)) == 0) {
					// From the flight-status screen the day is recorded but keeps type 0. A tag of
					// "9", "10" or "11" becomes the type; otherwise it is 4.
					if (calendarOption == null
							|| TextUtils.isEmpty(calendarOption.fromTag)
							|| !"from_flight_status"
									.equals(calendarOption.fromTag)) {
						if (calendarOption != null
								&& !TextUtils.isEmpty(calendarOption.fromTag)
								&& isSpecialTag(calendarOption.fromTag)) {
							cell.setCellType(Integer
									.parseInt(calendarOption.fromTag));
						} else {
							cell.setCellType(4);
						}
					}
					// cells.size() before the add is this cell's index, which is day-of-month
					// minus 1.
					int[] index = { calendarAdapter.months.size() - 1,
							cells.size() };
					selectedPositions.add(index);
				} else {
					// Multi picks get types 9 + k, so the first preselected day is 9; with a fuzzy
					// day selected, positions are still recorded but no type is set.
					for (int k = 0; k < calendarOption.selectedDay
							.size(); k++) {
						if (CalendarUtils.compareDay(now,
								calendarOption.selectedDay.get(k)) == 0) {
							if (calendarOption.selectedDayFuzzy == null) {
								cell.setCellType(9 + k);
							}
							int[] index = { calendarAdapter.months.size() - 1,
									cells.size() };
							selectedIndexes[k] = index;
						}
					}
				}
			}

			cells.add(cell);
			now.add(Calendar.DAY_OF_MONTH, 1);
		}
	}

	/**
	 * In multi mode a tap adds a numbered pick; otherwise it replaces the whole selection with one
	 * day and reports it at once.
	 */
	@Override
	public void onCellClick(CalendarListMonth month, CalendarDayCell cell) {

		if (multiSelectLayout.getVisibility() == View.VISIBLE) {
			// 多日选择
			for (int[] selected : selectedPositions) {
				// A tap on a day that is already picked is ignored; the month index and
				// day-of-month minus 1 match the pair stored at pick time.
				if (selected[0] == calendarAdapter.months.indexOf(month)
						&& selected[1] == cell.date.get(Calendar.DAY_OF_MONTH) - 1) {
					return;
				}
			}
			// Allows at most five picks, typed 9 for the first through 13 for the fifth.
			if (selectedPositions.size() < 5) {
				cell.setCellType(9 + selectedPositions.size());
				int[] index = { calendarAdapter.months.indexOf(month),
						cell.date.get(Calendar.DAY_OF_MONTH) - 1 };
				selectedPositions.add(index);
				month.refresh();
				refreshCells();
			} else {
				showToast("最多可选择5天");
			}
		} else {
			// 单日选择，取消模糊时间的选中
			for (int i = 0; i < fuzzyDaysLayout.getChildCount() - 1; i++) {
				TextView option = (TextView) fuzzyDaysLayout.getChildAt(i);
				option.setSelected(false);
			}

			clearSelection();
			// The type follows fromTag: 14 for the flight-status screen, the tag's own number for
			// "9", "10" or "11", and 4 otherwise.
			if (calendarOption != null
					&& !TextUtils.isEmpty(calendarOption.fromTag)
					&& "from_flight_status".equals(calendarOption.fromTag)) {
				cell.setCellType(14);
			} else if (calendarOption != null
					&& !TextUtils.isEmpty(calendarOption.fromTag)
					&& isSpecialTag(calendarOption.fromTag)) {
				cell.setCellType(Integer.parseInt(calendarOption.fromTag));
			} else {
				cell.setCellType(4);
			}
			month.refresh();
			ArrayList<Calendar> dates = new ArrayList<Calendar>();
			dates.add(cell.date);
			if (dateListener != null) {
				dateListener.onDatesSelected(dates);
			}
		}
	}

	@Override
	public void onCellLongClick(CalendarListMonth month, CalendarDayCell cell) {
	}

	/**
	 * Copies each day's price into its tip and sets flag 8 on the cheapest days, then redraws
	 * every month.
	 */
	private void applyTrendPrices() {
		for (CalendarListMonth month : calendarAdapter.months) {
			for (CalendarDayCell cell : month.cells) {
				TrendPriceItem tpi = trendPriceMap
						.get(DateUtils.format(cell.date, "yyyy-MM-dd"));
				if (tpi != null) {
					cell.tip = tpi.price;
					if (tpi.isCheapest) {
						cell.addFlag(8);
					}
				}
			}
			month.refresh();
		}
	}

	/**
	 * Keyed by each item's date string, which the lookups here read in "yyyy-MM-dd" form.
	 */
	private Map<String, TrendPriceItem> trendPriceMap;

	/**
	 * With no stored prices, this only sends the trend request, and shouldInterceptResult calls it
	 * again once prices arrive. Otherwise it finds each month's lowest price, marks those items
	 * cheapest, prefixes the resource string onto prices, fills trendPriceMap and applies it to
	 * the calendar.
	 */
	private void loadTrendPrices() {
		trendPriceMap = new HashMap<String, TrendPriceItem>();
		ArrayList<TrendPriceItem> cheapests = new ArrayList<TrendPriceItem>();
		if (EmptyUtils.isEmpty(calendarOption.trendPrices)) {
			if (calendarOption.trendParam != null) {
				Request.startRequest(calendarOption.trendParam,
						FlightServiceMap.FLIGHT_PRICE_TREND, handler);
			}
		} else {
			// The first item seeds the cheapest list; if it has no price, the else branch below
			// removes it.
			cheapests.add(calendarOption.trendPrices.get(0));

			String lastMonth = null;
			for (int i = 0; i < calendarOption.trendPrices.size(); i++) {
				TrendPriceItem tpi = calendarOption.trendPrices.get(i);
				if (!TextUtils.isEmpty(tpi.price)) {
					if (ListUtils.isEmpty(cheapests)) {
						cheapests.add(tpi);
					}

					// Characters 5 to 7 of "yyyy-MM-dd" are the month, for example "03" from
					// "2024-03-15".
					String month = tpi.date.substring(5, 7);
					// When the month changes, the previous month's cheapest items are marked and
					// the list restarts with this item.
					if (lastMonth != null && !month.equals(lastMonth)) {
						// 标记上个月的最低价
						for (int j = 0; j < cheapests.size(); j++) {
							cheapests.get(j).isCheapest = true;
						}
						cheapests.clear();
						cheapests.add(tpi);
						lastMonth = month;
					}

					if (lastMonth == null) {
						lastMonth = month;
					}

					// Ties collect several items. For example, March prices of 500, 400 and 400
					// leave both 400 items, and reaching April marks them cheapest. A price that
					// fails to parse is skipped by the empty catch.
					try {
						int leastPrice;
						if (cheapests
								.get(0)
								.price
								.startsWith(
										FlightApplication
												.getInstance()
												.getString(
														R.string.ai_feedback_selector_menu_cell_bi1))) {
							// 去掉价格前缀
							leastPrice = Integer.parseInt(cheapests.get(0).price
									.substring(1));
						} else {
							leastPrice = Integer.parseInt(cheapests.get(0).price);
						}
						int price = Integer.parseInt(tpi.price);
						if (price < leastPrice) {
							cheapests.clear();
							cheapests.add(tpi);
						} else if (price == leastPrice) {
							cheapests.add(tpi);
						}
					} catch (Exception e) {
					}
					// The prefix is added only once, since a price that already contains it is
					// left as is.
					if (!TextUtils.isEmpty(tpi.price)
							&& tpi.price
									.indexOf(FlightApplication
											.getInstance()
											.getString(
													R.string.ai_feedback_selector_menu_cell_bi1)) < 0) {
						tpi.price = FlightApplication
								.getInstance()
								.getString(
										R.string.ai_feedback_selector_menu_cell_bi1)
								+ tpi.price;
					}
				} else {
					// An item without a price is dropped from the cheapest candidates.
					cheapests.remove(tpi);
				}
				// Items without a price are still stored, so their cells are looked up but get no
				// tip.
				trendPriceMap.put(tpi.date, tpi);
			}

			// 标记最后一个月的最低价
			for (int j = 0; j < cheapests.size(); j++) {
				cheapests.get(j).isCheapest = true;
			}
			// The cells already exist here, so the prices must be pushed into them directly.
			applyTrendPrices();
		}
	}

	/**
	 * Trend replies refill the option's prices and reload them. Bargain replies fill the list or
	 * show the error state. Either way the result is then passed to the base class.
	 */
	@Override
	public boolean shouldInterceptResult(NetworkParam param) {
		if (param.key == FlightServiceMap.FLIGHT_PRICE_TREND) {
			FlightTrendResult result = (FlightTrendResult) param.result;
			if (result.bstatus.code == 0 && result.data != null
					&& EmptyUtils.isNotEmpty(result.data.lowPrices)) {
				// Prices go through PriceFormatter here, and loadTrendPrices then takes its
				// non-request branch.
				calendarOption.trendPrices = new ArrayList<TrendPriceItem>();
				for (FlightTrend ft : result.data.lowPrices) {
					TrendPriceItem item = new TrendPriceItem();
					item.date = ft.date;
					item.price = PriceFormatter.format(ft.price);
					calendarOption.trendPrices.add(item);
				}
				loadTrendPrices();
			}
		} else if (param.key == FlightServiceMap.RECOM_ROUND_BARGAIN_PRICE) {
			FRecomRoundBargainPriceResult result = (FRecomRoundBargainPriceResult) param.result;
			if (result.bstatus.code == 0 && result.data != null) {
				RoundBargainPriceAdapter bargainAdapter = new RoundBargainPriceAdapter(
						getActivity(), result.data);
				bargainList.setAdapter(bargainAdapter);
				bargainList.setVisibility(View.VISIBLE);
				retryButton.setVisibility(View.GONE);
				loadingView.setVisibility(View.GONE);
				// When all three lists are empty, the empty message shows, while the list stays
				// visible with its adapter set.
				if (EmptyUtils.isEmpty(result.data.recomLowestDiscountList)
						&& EmptyUtils
								.isEmpty(result.data.firstLowestPriceList)
						&& EmptyUtils
								.isEmpty(result.data.secondLowestPriceList)) {
					emptyLayout.setVisibility(View.VISIBLE);
					messageText.setText("抱歉，暂无往返特价推荐");
				}
			} else {
				// A non-zero status or missing data shows the same error state as a failed
				// request.
				this.onRequestError(param, -1);
			}
		}
		return super.shouldInterceptResult(param);
	}

	@Override
	public void onClick(View v) {
		// With picks, all picked dates are sent in pick order; with none, the view returns to the
		// fuzzy options.
		if (v == confirmButton) {
			if (selectedPositions.size() > 0) {
				ArrayList<Calendar> dates = new ArrayList<Calendar>();
				for (int[] index : selectedPositions) {
					final CalendarDayCell cell = calendarAdapter.months
							.get(index[0]).cells.get(index[1]);
					dates.add(cell.date);
				}
				dateListener.onDatesSelected(dates);
			} else {
				fuzzyDaysLayout.setVisibility(View.VISIBLE);
				multiSelectLayout.setVisibility(View.GONE);
			}
		} else if (v == clearButton) {
			// Leaves multi mode and drops every pick.
			fuzzyDaysLayout.setVisibility(View.VISIBLE);
			multiSelectLayout.setVisibility(View.GONE);
			clearSelection();
			refreshCells();
		} else if (v instanceof CalendarOnewayMultiPickCell
				&& v.getId() < selectedPositions.size()) {
			// Only strip cells whose id is below the pick count respond, so the empty and hidden
			// slots are ignored.
			CalendarListMonth month = calendarAdapter.months
					.get(selectedPositions.get(v.getId())[0]);
			CalendarDayCell cell = month.cells
					.get(selectedPositions.get(v.getId())[1]);
			cell.setCellType(0);
			month.refresh();
			selectedPositions.remove(v.getId());
			// 后面的已选日期依次前移序号
			for (int i = v.getId(); i < selectedPositions.size(); i++) {
				// Later picks are renumbered to keep types contiguous. For example, with picks
				// A(9), B(10) and C(11), removing A gives B type 9 and C type 10.
				month = calendarAdapter.months.get(selectedPositions.get(i)[0]);
				cell = month.cells.get(selectedPositions.get(i)[1]);
				cell.setCellType(9 + i);
				month.refresh();
			}
			refreshCells();
		} else if (v == retryButton) {
			requestBargainPrice();
		} else if (v == fuzzyOptionOne || v == fuzzyOptionTwo
				|| v == fuzzyOptionThree || v == fuzzyOptionFour) {
			// Choosing a fuzzy option clears any calendar selection, marks only the tapped option
			// and reports its text.
			clearSelection();
			for (int i = 0; i < fuzzyDaysLayout.getChildCount() - 1; i++) {
				TextView option = (TextView) fuzzyDaysLayout.getChildAt(i);
				if (option == v) {
					option.setSelected(true);
					dateListener.onFuzzyDaySelected(option.getText().toString());
				} else {
					option.setSelected(false);
				}
			}
		} else if (v == multiSelectButton) {
			// Switching to multi mode starts with no picks, so the strip shows one empty slot.
			clearSelection();
			fuzzyDaysLayout.setVisibility(View.GONE);
			multiSelectLayout.setVisibility(View.VISIBLE);
			refreshCells();
		} else if (v == bargainItem) {
			bargainListener.onBargainTabClick();
		}
	}

	/**
	 * Uses the same slot rules as the setup in onActivityCreated: dates for the picks, one empty
	 * slot after them if there is room, and the rest hidden.
	 */
	private void refreshCells() {
		for (int i = 0; i < selectedDaysLayout.getChildCount(); i++) {
			CalendarOnewayMultiPickCell cell = (CalendarOnewayMultiPickCell) selectedDaysLayout
					.getChildAt(i);
			if (selectedPositions.size() > i) {
				cell.setDate(calendarAdapter.months.get(selectedPositions.get(i)[0]).cells
						.get(selectedPositions.get(i)[1]).date);
			} else if (selectedPositions.size() == i
					&& selectedPositions.size() < selectedDaysLayout
							.getChildCount()) {
				cell.showEmpty();
			} else {
				cell.hide();
			}
		}
	}

	/**
	 * Replaces the bargain list with the failure message and a retry button.
	 */
	@Override
	public void onRequestError(NetworkParam param, int errCode) {
		loadingView.setVisibility(View.GONE);
		bargainList.setVisibility(View.GONE);
		emptyLayout.setVisibility(View.VISIBLE);
		messageText.setText("网络连接失败");
		retryButton.setVisibility(View.VISIBLE);
	}

	/**
	 * This needs bargainParam and bargainDate, which are only created when the bargain tab is set
	 * up.
	 */
	final void requestBargainPrice() {
		loadingView.setVisibility(View.VISIBLE);
		bargainList.setVisibility(View.GONE);
		emptyLayout.setVisibility(View.GONE);
		bargainParam.depDate = DateUtils.format(bargainDate, "yyyy-MM-dd");
		Request.startRequest(bargainParam, FlightServiceMap.RECOM_ROUND_BARGAIN_PRICE,
				handler);
	}

	/**
	 * Row 0 opens a date picker that changes the bargain departure date; other rows build a
	 * round-trip list parameter from the tapped item.
	 */
	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int position,
			long id) {
		if (position == 0) {
			// The range runs from today to maxDaysAhead days after today, with bargainDate shown
			// first.
			Calendar min = CalendarUtils.getToday();
			Calendar max = (Calendar) min.clone();
			max.add(Calendar.DAY_OF_MONTH, FlightSearchParams.maxDaysAhead);
			final DatePicker picker = DatePickerFactory.createDatePicker(
					getActivity(), min, max, bargainDate, true);
			AlertDialog.Builder dialogChoose = new AlertDialog.Builder(getActivity());
			dialogChoose.setView(picker);
			dialogChoose.setTitle("请选择出发日期");
			dialogChoose.setPositiveButton("确定",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							// The DatePicker month is 0-based like Calendar's, and bargainDate is
							// changed in place before the request is sent again.
							bargainDate.set(picker.getYear(),
									picker.getMonth(), picker.getDayOfMonth());
							requestBargainPrice();
						}
					});
			dialogChoose.create().show();
		} else {
			// Only a lowest-discount item supplies dates: its departure and return date strings
			// are copied when present.
			FlightRoundwayListParam param = new FlightRoundwayListParam();
			param.depCity = bargainParam.depCity;
			param.arrCity = bargainParam.arrCity;
			Object dataO = adapter.getAdapter().getItem(position);
			if (dataO instanceof FRecomRoundBargainPriceResult$FRecomRoundBargainPriceData$RecomLowestDiscount) {
				FRecomRoundBargainPriceResult$FRecomRoundBargainPriceData$RecomLowestDiscount data = (FRecomRoundBargainPriceResult$FRecomRoundBargainPriceData$RecomLowestDiscount) adapter
						.getAdapter().getItem(position);
				if (data != null) {
					if (data.depDate != null) {
						param.goDate = data.depDate.fDateStr;
					}
					if (data.backDate != null) {
						param.backDate = data.backDate.fDateStr;
					}
				}
				Bundle extras = new Bundle();
				extras.putSerializable("flightListParam", param);
			}
		}
	}

	// 判断传入的tag是否是9,10,11
	private boolean isSpecialTag(String tag) {
		// Only these three exact strings pass, so the Integer.parseInt calls behind this check
		// always get a numeric string.
		if ("9".equals(tag) || "10".equals(tag) || "11".equals(tag)) {
			return true;
		}
		return false;
	}
}
