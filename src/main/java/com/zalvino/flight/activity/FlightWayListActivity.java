/*
 * Shows a one-way flight list for a departure and arrival city, with a strip of dated prices above
 * it and time, price and filter tabs. A date picked in the strip or on the calendar page, a sort
 * tab or a confirmed filter edits the shared searchParam and then asks the pull-to-refresh list to
 * refresh. Pull-to-refresh (onRefresh) and load-more (onLoad) call requestFlightList, which sends
 * a FLIGHT_ONE_WAY request. The reply is handled in interceptNetworkError, which fills the list
 * through updateFlightList and merges the day's minimum price into the strip's trend list. A
 * separate FLIGHT_PRICE_TREND request supplies the strip's prices, and searchParam.index decides
 * whether a reply replaces the list or extends it.
 */
package com.zalvino.flight.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListViewForScroll;
import com.handmark.pulltorefresh.library.internal.LoadingLayout;
import com.zalvino.flight.R;
import com.zalvino.flight.adapter.FlightWayListAdapter;
import com.zalvino.flight.analytics.Analytics;
import com.zalvino.flight.app.FlightApplication;
import com.zalvino.flight.domain.FlightTrend;
import com.zalvino.flight.domain.FlightTrendResult;
import com.zalvino.flight.domain.calendar.CalendarDay;
import com.zalvino.flight.domain.calendar.FlightCalendarOption;
import com.zalvino.flight.domain.calendar.TrendParam;
import com.zalvino.flight.domain.city.FlightSearchParams;
import com.zalvino.flight.domain.param.FlightOtaListParam;
import com.zalvino.flight.domain.param.FlightWayListParam;
import com.zalvino.flight.domain.response.FlightWayListResult;
import com.zalvino.flight.net.FlightServiceMap;
import com.zalvino.flight.net.NetworkParam;
import com.zalvino.flight.net.Request;
import com.zalvino.flight.utils.CalendarUtils;
import com.zalvino.flight.utils.DateUtils;
import com.zalvino.flight.utils.DensityUtils;
import com.zalvino.flight.utils.GradientTextUtils;
import com.zalvino.flight.utils.ListUtils;
import com.zalvino.flight.utils.LoadingStateController;
import com.zalvino.flight.utils.calendar.CalendarDaysBuilder;
import com.zalvino.flight.utils.inject.InjectView;
import com.zalvino.flight.utils.preference.PreferenceHelper;
import com.zalvino.flight.view.LoadingFailView;
import com.zalvino.flight.view.TitleBarItem;
import com.zalvino.flight.view.TitleBarNew;
import com.zalvino.flight.view.click.DebouncedClickListener;
import com.zalvino.flight.view.waylist.CalendarItemListener;
import com.zalvino.flight.view.waylist.CalendarListView;
import com.zalvino.flight.view.waylist.FilterOperateDelegate;
import com.zalvino.flight.view.waylist.FilterOperatePageView;
import com.lantalio.framework.adapterwrapper.LoadMoreAdapter;
import com.lantalio.framework.adapterwrapper.OnLoadMoreListener;
import com.lantalio.framework.utils.dlg.QDlgFragBuilder;
import com.lantalio.framework.view.ScrollHelperView;
import com.lantalio.tools.DateTimeUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import com.zalvino.flight.domain.response.FlightWayListResult$FilterBar;
import com.zalvino.flight.domain.response.FlightWayListResult$FilterBarParam;
import com.zalvino.flight.domain.response.FlightWayListResult$FlightItem;

/**
 * 单程列表页
 *
 */
public class FlightWayListActivity extends BaseActivity
        implements View.OnClickListener, PullToRefreshBase.OnRefreshListener<ListView>, OnLoadMoreListener, FilterOperateDelegate {
    /**
     * Built on the first successful reply and reused afterwards; it reads from flightItems.
     */
    private FlightWayListAdapter adapter;
    /**
     * 筛选页
     */
    private FilterOperatePageView filterPage;
    /**
     * Wraps adapter, is the adapter actually set on the list, and calls onLoad when more items are
     * wanted.
     */
    private LoadMoreAdapter loadMoreAdapter;
    /**
     * Latest successful FLIGHT_ONE_WAY reply; it is assigned only when bstatus.code is 0.
     */
    private FlightWayListResult result;
    /**
     * The same list object is handed to the adapter, so clearing it or adding to it, followed by
     * notifyDataSetChanged, changes what the list shows.
     */
    private ArrayList<FlightWayListResult$FlightItem> flightItems;
    private LoadingStateController stateController;
    private FlightWayListResult$FilterBarParam filterParam;
    private FlightWayListResult$FilterBar filterBar;
    @InjectView(viewId = R.id.filter_container)
    private ViewGroup filterContainer;
    @InjectView(viewId = R.id.iv_calendar_entry)
    private LinearLayout calendarEntry;
    @InjectView(viewId = R.id.calendarbar)
    CalendarListView calendarView;
    /**
     * Prices shown in the calendar strip: replaced by a non-empty FLIGHT_PRICE_TREND reply, then
     * updated with each list reply's minPrice.
     */
    private ArrayList<FlightTrend> trendList;
    /**
     * Direction the next tap on the price tab requests: 0 gives priceAsc, 1 gives priceDesc.
     * applySortState keeps it equal to the view's tag.
     */
    private int priceSortTag;
    /**
     * Same as priceSortTag for the time tab: 0 gives timeAsc, 1 gives timeDesc.
     */
    private int timeSortTag;

    @InjectView(viewId = R.id.loadingFailView)
    private LoadingFailView loadFailView;
    @InjectView(viewId = R.id.loading_progress)
    protected ScrollHelperView scrollHelper;
    @InjectView(viewId = R.id.loadingView)
    private View loadingView4;

    @InjectView(viewId = R.id.filterView)
    protected CheckedTextView filterView;
    @InjectView(viewId = R.id.timesort)
    protected CheckedTextView timeSortView;
    @InjectView(viewId = R.id.pricesort)
    protected CheckedTextView priceSortView;

    FlightCalendarOption calendarOption;
    /**
     * Request body for FLIGHT_ONE_WAY. goDate, sort, filters and index are changed in place by the
     * handlers below, and every later request sends whatever it holds.
     */
    FlightWayListParam searchParam;
    PullToRefreshListViewForScroll listView;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Writes into extras, the same bundle onCreate reads the calendar option, search parameter
        // and both sort tags from; the result is stored as well but onCreate does not read it
        // back.
        extras.putSerializable("FlightCalendarOption", calendarOption);
        extras.putSerializable(FlightWayListParam.TAG, searchParam);
        extras.putSerializable(FlightWayListResult.TAG, result);
        extras.putSerializable("priceSortTag", priceSortTag);
        extras.putSerializable("timeSortTag", timeSortTag);

        super.onSaveInstanceState(outState);
    }

    @SuppressWarnings({"deprecation"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flight_way_list);
        titleBar = (TitleBarNew) findViewById(R.id.title_bar);
        // Must be present: the title below dereferences it right away.
        searchParam = (FlightWayListParam) extras.getSerializable(FlightWayListParam.TAG);

        // May be null here; initCalendar creates a fresh option in that case.
        calendarOption = (FlightCalendarOption) extras.getSerializable("FlightCalendarOption");
        // getInt falls back to 0 for a missing key, which means ascending on the next tap.
        priceSortTag = extras.getInt("priceSortTag");
        timeSortTag = extras.getInt("timeSortTag");


        StringBuilder titleText = new StringBuilder();
        titleText.append(searchParam.depCity).append(" ").append(getString(R.string.to)).append(" ")
                .append(searchParam.arrCity);
        setTitle2(titleText.toString(), true, new TitleBarItem[0]);

        calendarEntry.setOnClickListener(this);
        // Starts the FLIGHT_PRICE_TREND request before the list request is sent, so the strip and
        // the list load side by side.
        initCalendar();
        initSortTabs();

        listView = scrollHelper.getmPtrlv();
        listView.getRefreshableView().setDivider(null);
        listView.getRefreshableView().setDividerHeight(0);
        listView.setOnRefreshListener(this);
        LoadingLayout loadingLayout = listView.getmHeaderLoadingView();
        loadingLayout.setLoadingDrawable(getResources().getDrawable(R.drawable.bg_pull_to_refresh));
        // An empty pull label and reset leave only the custom loading drawable in the pull header.
        loadingLayout.setPullLabel("");
        loadingLayout.reset();
        // Must be built before onBargainTabClick below, which calls setState on it.
        stateController = new LoadingStateController(this, scrollHelper, loadingView4, loadFailView, null);
        onBargainTabClick();
    }

    private void initSortTabs() {
        Typeface typeface = FlightApplication.getIconTypeface();
        filterView.setTypeface(typeface);
        priceSortView.setTypeface(typeface);
        timeSortView.setTypeface(typeface);

        //设置文字
        StringBuilder tempText = new StringBuilder();
        tempText.append(getString(R.string.filterbar)).append("\n");
        tempText.append("筛选");
        // Each tab reads as two lines, a resource string and then a label; all three use the same
        // applySizeSpan size and range.
        filterView.setText(GradientTextUtils.applySizeSpan(tempText.toString(), DensityUtils.dip2px(20.0F), new int[]{0, 1}));

        tempText = new StringBuilder();
        tempText.append(getString(R.string.flightbar)).append("\n");
        tempText.append("时间");
        timeSortView.setText(GradientTextUtils.applySizeSpan(tempText.toString(), DensityUtils.dip2px(20.0F), new int[]{0, 1}));

        tempText = new StringBuilder();
        tempText.append(getString(R.string.consolebar)).append("\n");
        tempText.append("价格");
        priceSortView.setText(GradientTextUtils.applySizeSpan(tempText.toString(), DensityUtils.dip2px(20.0F), new int[]{0, 1}));


        priceSortView.setOnClickListener(new DebouncedClickListener(this));
        timeSortView.setOnClickListener(new DebouncedClickListener(this));
        filterView.setOnClickListener(new DebouncedClickListener(this));

        // Seeds the tags from the saved values; applySortState below then derives both tags again
        // from searchParam.sort.
        timeSortView.setTag(timeSortTag);
        priceSortView.setTag(priceSortTag);

        applySortState(searchParam);
    }

    @Override
    public void onResultReceived(int requestCode, int resultCode, Intent data) {
        // Only request code 18 is handled; the result code and data are ignored and the list is
        // just asked to refresh with the current parameters.
        if (requestCode == 18) {
            listView.requestToRefresh();
        }
    }

    private void updateFlightList() {
        // The first response builds the adapters. Later responses append to the same list, and a
        // request with index 0 clears it first. The total count is updated on every later response.
        if (adapter == null || loadMoreAdapter == null) {
            // Needs result.data to be non-null; it is dereferenced here and in the else branch
            // without a check.
            flightItems = new ArrayList<>();
            if (!ListUtils.isEmpty(result.data.flightInfos)) {
                flightItems.addAll(result.data.flightInfos);
            }

            adapter = new FlightWayListAdapter(FlightWayListActivity.this, flightItems);
            // The load-more wrapper receives the server's total count so it can tell whether more
            // pages remain.
            loadMoreAdapter = new LoadMoreAdapter(this, adapter, result.data.totalCount);
            loadMoreAdapter.setOnLoadMoreListener(this);
            listView.setAdapter(loadMoreAdapter);

            // Row taps go to onItemClick below, which opens the fare list or warns that the data
            // is stale.
            listView.setOnItemClickListener(this);
        } else {
            if (searchParam.index == 0) {
                flightItems.clear();
            }
            if (!ListUtils.isEmpty(result.data.flightInfos)) {
                flightItems.addAll(result.data.flightInfos);
            }
            adapter.notifyDataSetChanged();
            // Passes loaded and total counts, e.g. 20 items held plus 15 new with a total of 35
            // gives setTotalCount(35, 35).
            loadMoreAdapter.setTotalCount(flightItems.size(), result.data.totalCount);
        }
    }

    private CalendarItemListener calendarItemListener = new CalendarItemListener() {

        @Override
        public void onCalendarItemClick(View v, CalendarDay entity, int position) {
            // Stores the tapped day as the global go date, then makes it the only selected day so
            // a later rebuild of the strip marks it.
            FlightSearchParams.saveGoDate(entity.calendar);
            ArrayList<Calendar> selectedDay = new ArrayList<>();
            selectedDay.add(entity.calendar);
            calendarOption.selectedDay = selectedDay;
            // The yyyy-MM-dd string is also the key used to merge trend entries and to mark the
            // selected cell.
            searchParam.goDate = DateUtils.format(entity.calendar, "yyyy-MM-dd");
            listView.requestToRefresh();
            calendarView.setSelectedDay(searchParam.goDate);

            Analytics.onEvent(getActivity(), "calendarbar");
        }
    };

    private void initCalendar() {
        if (calendarOption == null) {
            calendarOption = new FlightCalendarOption();
        }
        // Starts the strip at today on every create; a restored option keeps its other fields.
        calendarOption.startDate = CalendarUtils.getToday();
        calendarOption.selectedDay = FlightSearchParams.getGoDates();

        ArrayList<CalendarDay> cs = CalendarDaysBuilder.build(calendarOption);
        if (!ListUtils.isEmpty(cs)) {
            // The trend request's day count comes from cs, e.g. a 30-day strip sends days = 30.
            calendarView.setDays(CalendarDaysBuilder.build(calendarOption));
            calendarView.setCalendarOnItemClickListener(calendarItemListener);

            if (calendarOption.trendParam == null) {
                calendarOption.trendParam = new TrendParam();
            }
            calendarOption.trendParam.days = cs.size();
            calendarOption.trendParam.arr = searchParam.arrCity;
            calendarOption.trendParam.dep = searchParam.depCity;
            // The reply is handled in the FLIGHT_PRICE_TREND branch of interceptNetworkError; no
            // request is sent when the builder returns no days.
            Request.startRequest(calendarOption.trendParam, FlightServiceMap.FLIGHT_PRICE_TREND, handler);
        }
    }

    /**
     * 点击特价
     */
    public void onBargainTabClick() {
        // Used for the first load and for the retry button: it switches the loading controller to
        // state 5, unlike requestFlightList, which leaves the current view in place.
        setSortTabsEnabled(false);
        stateController.setState(5);

        Request.startRequest(searchParam, FlightServiceMap.FLIGHT_ONE_WAY, handler, Request.RequestFeature.CANCELABLE);
    }

    public void requestFlightList() {
        setSortTabsEnabled(false);
        // Used by pull-to-refresh and load-more; the sort tabs stay disabled until
        // onRequestStarted turns them back on.
        Request.startRequest(searchParam, FlightServiceMap.FLIGHT_ONE_WAY, handler, Request.RequestFeature.CANCELABLE);
    }

    /**
     * 进入日历页
     */
    public void openCalendarPage() {
        Bundle bundle = new Bundle();
        // Replaces the option entirely, so earlier strip settings are dropped; the calendar page
        // result is read back through request code 17 in onActivityResult.
        calendarOption = new FlightCalendarOption();
        calendarOption.title = "价格日历";
        calendarOption.startDate = CalendarUtils.getToday();

        // A trend query is set up only when no fuzzy arrival city is stored; otherwise the new
        // option carries no trendParam.
        if (FlightSearchParams.getFuzzyArrCity() == null) {
            calendarOption.trendParam = new TrendParam();
            calendarOption.trendParam.dep = FlightSearchParams.getSearchKeyword();
            calendarOption.trendParam.arr = FlightSearchParams.getArrCityExact();
        }
        calendarOption.selectedDay = FlightSearchParams.getGoDates();

        // Cities come from the stored search settings, not from searchParam.
        calendarOption.depCity = FlightSearchParams.getSearchKeyword();
        calendarOption.arrCity = FlightSearchParams.getArrCityExact();

        bundle.putSerializable("FlightCalendarOption", calendarOption);
        openActivityForResult(FlightCalendarActivity.class, bundle, 17);
    }

    /**
     * Only the time and price tabs are toggled; the filter tab stays usable during a request.
     */
    protected void setSortTabsEnabled(boolean enable) {
        timeSortView.setEnabled(enable);
        priceSortView.setEnabled(enable);
    }

    protected void applySortState(FlightWayListParam param) {
        // A null parameter leaves every tab unchanged.
        if (param != null) {
            // The filter tab shows as checked only after a filter bar exists and its options
            // differ from their starting values.
            boolean hasSelectedFilter = filterBar != null
                    && filterBar.hasOptionsDifferentWithOrigin();
            filterView.setChecked(hasSelectedFilter);
            StringBuilder tempText = new StringBuilder();
            tempText.append(getString(R.string.flightbar)).append("\n");
            String text = "价格";
            StringBuilder priceText = new StringBuilder();
            priceText.append(getString(R.string.consolebar)).append("\n");
            String timeText;

            // Each branch stores the direction of the next tap: priceAsc sets the price tag to 1,
            // so the next price tap sends priceDesc, and priceDesc sets it back to 0. The other
            // tab is always reset to 0, so switching tabs starts ascending.
            if ("priceAsc".equals(param.sort)) {
                priceSortTag = 1;
                priceSortView.setTag(1);
                text = "从低到高";
                priceSortView.setChecked(true);
                timeSortTag = 0;
                timeSortView.setTag(0);
                timeSortView.setChecked(false);
                timeText = "时间";
            } else if ("priceDesc".equals(param.sort)) {
                text = "从高到低";
                priceSortTag = 0;
                priceSortView.setTag(0);
                priceSortView.setChecked(true);
                timeSortTag = 0;
                timeSortView.setTag(0);
                timeSortView.setChecked(false);
                timeText = "时间";
            } else if ("timeAsc".equals(param.sort)) {
                timeSortTag = 1;
                timeSortView.setTag(1);
                timeSortView.setChecked(true);
                priceSortTag = 0;
                priceSortView.setTag(0);
                priceSortView.setChecked(false);
                timeText = "从早到晚";
            } else if ("timeDesc".equals(param.sort)) {
                timeSortTag = 0;
                timeSortView.setTag(0);
                timeSortView.setChecked(true);
                priceSortTag = 0;
                priceSortView.setTag(0);
                priceSortView.setChecked(false);
                timeText = "从晚到早";
            } else {
                priceSortTag = 0;
                priceSortView.setTag(0);
                priceSortView.setChecked(false);
                timeSortTag = 0;
                timeSortView.setTag(0);
                timeSortView.setChecked(false);
                timeText = "时间";
            }
            priceText.append(text);
            priceSortView.setText(GradientTextUtils.applySizeSpan(priceText.toString(), DensityUtils.dip2px(20.0F), new int[]{0, 1}));

            tempText.append(timeText);
            timeSortView.setText(GradientTextUtils.applySizeSpan(tempText.toString(), DensityUtils.dip2px(20.0F), new int[]{0, 1}));


        }
    }

    /**
     * 注册点击事件
     */
    @Override
    public void onClick(View v) {
        if (v.equals(filterView)) {
            Analytics.onEvent(getActivity(), "filter");
            showFilterBar(this.filterBar);
        } else if (v.equals(calendarEntry)) {
            openCalendarPage();
            Analytics.onEvent(getActivity(), "calendarentrance");
        } else if (v == priceSortView || v == timeSortView) {
            // Tags are always Integers set by applySortState; they are compared with 0 and 1, and
            // any other value leaves sort at "default".
            Integer priceSortState = (Integer) priceSortView.getTag();
            Integer timeSortState = (Integer) timeSortView.getTag();

            String sort = "default";
            if (v.equals(timeSortView)) {
                Analytics.onEvent(getActivity(), "timesort");
                if (timeSortState == 0) {
                    sort = "timeAsc";
                } else if (timeSortState == 1) {
                    sort = "timeDesc";
                }
            } else if (v.equals(priceSortView)) {
                Analytics.onEvent(getActivity(), "pricesort");
                if (priceSortState == 0) {
                    sort = "priceAsc";
                } else if (priceSortState == 1) {
                    sort = "priceDesc";
                }

            }
            // The new sort is written and the tab labels are updated before the refresh, so the
            // request carries the new order and the UI shows it at once.
            searchParam.sort = sort;
            applySortState(searchParam);
            listView.requestToRefresh();
        }
        // Every click, handled here or not, is also passed on to the base class.
        super.onClick(v);
    }

    @Override
    public void onRequestStarted(NetworkParam param) {
        // Ends the pull animation and re-enables the sort tabs as soon as any request starts.
        listView.onRefreshComplete();
        setSortTabsEnabled(true);
        super.onRequestStarted(param);
    }

    @Override
    public boolean interceptNetworkError(NetworkParam param) {
        // The base result is returned unchanged; the branches below only add screen updates for
        // the two request keys.
        boolean intercepted = super.interceptNetworkError(param);
        if (param.key == FlightServiceMap.FLIGHT_ONE_WAY) {
            // Time of the latest list reply, success or not; onItemClick checks it before opening
            // a flight.
            PreferenceHelper.putLong("datatime", new Date().getTime());
            listView.onRefreshComplete();
            // Code 0 counts as success; any other code shows the fail view with the server's
            // description.
            if (param.result.bstatus.code == 0) {
                result = (FlightWayListResult) param.result;
                stateController.setState(1);
                if (result != null) {
                    updateFlightList();
                    if (filterBar == null) {
                        // Taken only from the first successful reply, so later pages and refreshes
                        // keep the filter choices returned by onFilterConfirm.
                        filterBar = result.data.filterBars;
                    }

                    // A positive minPrice becomes the strip's price for the searched day, e.g.
                    // minPrice 560 gives the string "560" under searchParam.goDate.
                    if (result.data != null && result.data.minPrice > 0) {
                        FlightTrend trend = new FlightTrend();
                        trend.price = result.data.minPrice + "";
                        trend.date = searchParam.goDate;
                        if (ListUtils.isEmpty(trendList)) {
                            trendList = new ArrayList<FlightTrend>();
                        }
                        // This loop updates the first entry with the same date; the new entry is
                        // appended only when that date is not listed yet.
                        boolean found = false;
                        for (FlightTrend ft : trendList) {
                            if (ft != null && ft.date.equals(trend.date)) {
                                ft.price = trend.price;
                                found = true;
                                break;
                            }
                        }
                        if (!found) {
                            trendList.add(trend);
                        }
                        calendarView.applyFlightTrends(trendList);

                    }
                }
            } else {
                stateController.setState(3);
                loadFailView.messageView.setText(param.result.bstatus.des);
                // The retry listener is set again on each failure and goes through
                // onBargainTabClick, which shows the loading state again.
                loadFailView.retryButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBargainTabClick();
                    }
                });
            }
        } else if (param.key == FlightServiceMap.FLIGHT_PRICE_TREND) {
            FlightTrendResult result = (FlightTrendResult) param.result;
            if (result.bstatus.code == 0) {
                // An empty or missing price list keeps the current trendList, including entries
                // merged from earlier list replies.
                if (result.data != null && !ListUtils.isEmpty(result.data.lowPrices)) {
                    trendList = result.data.lowPrices;
                    calendarView.applyFlightTrends(result.data.lowPrices);
                }
            }
        }

        return intercepted;
    }

    protected void showFilterBar(FlightWayListResult$FilterBar filterBar) {
        // Does nothing until a successful reply has supplied a filter bar.
        if (filterBar != null) {
            // The page is created and added to the container once; later calls reuse it and bind
            // the current filter bar to it.
            if (filterPage == null) {
                filterPage = new FilterOperatePageView(this);
                filterContainer.addView(filterPage);
            }
            filterPage.setDataContext(filterBar, this);
            filterPage.showPanel();
        }
    }

    @Override
    public void onFilterConfirm(FlightWayListResult$FilterBar filterBar) {
        // Keeping the returned bar means the next showFilterBar reopens with the user's choices,
        // and applySortState can mark the filter tab.
        this.filterBar = filterBar;
        filterParam = filterBar.genSubmitFilterParam();
        searchParam.filters = filterParam;
        applySortState(searchParam);
        listView.requestToRefresh();
    }

    @Override
    public void onFilterReset() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The filter page takes the keys it handles (back while it shows); the others, back
        // included once it is hidden, reach the activity.
        if (null != filterPage && filterPage.onKeyDown(keyCode, event))
            return true;
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // isRefersh decides from the stored reply time whether the list is shown as out of date;
        // if so, OK reloads it instead of opening the flight.
        if (DateTimeUtils.isRefersh(PreferenceHelper.getLong("datatime", 0L))) {
            QDlgFragBuilder.newInstance(getActivity(), getString(R.string.tip), "航班信息可能已过期，请重新搜索", getString(R.string.ok_btn), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    listView.requestToRefresh();
                    dialog.dismiss();
                }
            }, -1).show();
        } else {
            view.setBackgroundResource(R.drawable.base_list_item_pressed_no_alpha);

            // The item comes from the list's own adapter, so the tapped position is resolved
            // through whatever wrapper is installed.
            FlightWayListResult$FlightItem item = (FlightWayListResult$FlightItem) parent.getAdapter().getItem(position);
            FlightOtaListParam param = new FlightOtaListParam();
            param.depCity = searchParam.depCity;
            param.arrCity = searchParam.arrCity;
            param.goDate = searchParam.goDate;
            // Only the first leg's flight number identifies the flight for the fare list.
            param.flightNo = item.legInfos.get(0).flightNo;

            Bundle extra = new Bundle();
            extra.putSerializable(FlightOtaListParam.TAG, param);
            this.openActivityWithExtras(FlightOtaListActivity.class, extra);
            super.onItemClick(parent, view, position, id);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The event is recorded after the base class has handled the back press.
        Analytics.onEvent(getActivity(), "flightlist_back");
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the calendar page (request code 17) is acted on.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 17:
                    if (data != null) {
                        ArrayList<Calendar> result = (ArrayList<Calendar>) data
                                .getSerializableExtra("FlightCalendarResult");
                        FlightSearchParams.saveGoDates(result);
                        calendarOption.selectedDay = result;
                        // The first returned day becomes the go date, so the result list must not
                        // be empty.
                        searchParam.goDate = DateUtils.format(result.get(0), "yyyy-MM-dd");
                        listView.requestToRefresh();

                        // A day inside the strip's first-to-last range (time ignored, ends
                        // included) is just selected; otherwise the strip is rebuilt from the
                        // updated option and its prices requested again.
                        if (DateTimeUtils.compareCalendarIgnoreTime(result.get(0), calendarView.getFirstDate()) >= 0
                                && DateTimeUtils.compareCalendarIgnoreTime(result.get(0), calendarView.getLastDate()) <= 0) {
                            calendarView.setSelectedDay(searchParam.goDate);
                        } else {
                            ArrayList<CalendarDay> days = CalendarDaysBuilder.build(calendarOption);
                            calendarView.refreshDays(days);
                            if (calendarOption.trendParam == null) {
                                calendarOption.trendParam = new TrendParam();
                            }
                            calendarOption.trendParam.days = days.size();
                            calendarOption.trendParam.arr = searchParam.arrCity;
                            calendarOption.trendParam.dep = searchParam.depCity;
                            Request.startRequest(calendarOption.trendParam, FlightServiceMap.FLIGHT_PRICE_TREND, handler);
                        }

                    }
                    break;
            }
        }

    }

    @Override
    public void onLoad(AdapterView<?> adapterView) {
        if (searchParam != null) {
            if (adapter != null) {
                // Next page starts after what is already loaded, e.g. 20 items gives index 20, so
                // updateFlightList appends rather than clears.
                searchParam.index = adapter.getCount();
            }
            requestFlightList();
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        if (searchParam != null) {
            if (adapter != null) {
                // Index 0 makes updateFlightList clear the list before adding the reply; before
                // the first reply the index is left as it was.
                searchParam.index = 0;
            }
            requestFlightList();
        }
    }
}
