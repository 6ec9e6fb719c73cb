/*
 * Lets the user pick a city from domestic, international and fuzzy-destination tabs, from a typed
 * search, or from the device location. onActivityCreated reads the CityOption argument, wires the
 * title bar, radio group, three pinned-header lists and search box, checks the starting tab, and
 * starts ListLoader on a worker thread. The handler's MessageCallback then finishes the lists on
 * message 506 and shows search results on message 504. Network replies for location,
 * fault-tolerant search and the fuzzy destination list arrive in shouldInterceptResult or
 * onRequestError. A picked city is added to the matching history and handed to the selection
 * listener.
 */
package com.zalvino.flight.calendar;

import android.app.AlertDialog;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvino.flight.R;
import com.zalvino.flight.adapter.CitySectionAdapter;
import com.zalvino.flight.adapter.CitySuggestAdapter;
import com.lantalio.framework.suggestion.Pair;
import com.zalvino.flight.db.HotCityDao;
import com.zalvino.flight.domain.city.CityHistory;
import com.zalvino.flight.domain.city.CityOption;
import com.zalvino.flight.domain.city.CityQuery;
import com.zalvino.flight.domain.city.CitySuggestionResult;
import com.zalvino.flight.domain.city.FlightCityFaultTolerantParam;
import com.zalvino.flight.domain.city.FlightSearchParams;
import com.zalvino.flight.domain.city.ForeignCityHistory;
import com.zalvino.flight.domain.param.BaseParam;
import com.zalvino.flight.domain.param.LocationParam;
import com.zalvino.flight.domain.response.FuzzyDestinationResult;
import com.zalvino.flight.domain.response.LocationResult;
import com.zalvino.flight.net.FlightServiceMap;
import com.zalvino.flight.net.NetworkParam;
import com.zalvino.flight.net.Request;
import com.zalvino.flight.utils.ListUtils;
import com.zalvino.flight.utils.LogUtil;
import com.zalvino.flight.utils.inject.InjectView;
import com.zalvino.flight.utils.preference.PreferenceHelper;
import com.zalvino.flight.utils.tools.EmptyUtils;
import com.lantalio.framework.suggestion.AmazingListView;
import com.zalvino.flight.view.CityTopView;
import com.zalvino.flight.view.ClearableEditText;
import com.zalvino.flight.view.IndexBar;
import com.zalvino.flight.view.TabStateListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

import qunar.sdk.location.LocationListener;
import qunar.sdk.location.LocationManager;
import qunar.sdk.location.QLocation;
import com.zalvino.flight.domain.city.CitySuggestionResult$CitySuggestion;
import com.zalvino.flight.domain.city.CitySuggestionResult$CitySuggestionData;
import com.zalvino.flight.domain.response.FuzzyDestinationResult$Category;
import com.zalvino.flight.domain.response.FuzzyDestinationResult$FuzzyDest;
import com.zalvino.flight.domain.response.FuzzyDestinationResult$FuzzyDestinationData;

/**
 * 选择城市
 */
public class CityFragment extends BaseFragment implements LocationListener {

	/**
	 * Floating label that shows the section picked on an index bar. ClearVisibilityListener hides
	 * it when its text is empty or a single space.
	 */
	@InjectView(viewId = R.id.section_title)
	TextView sectionTitle;
    /**
     * Switches between the domestic, international and fuzzy tabs through ModeCheckedListener. It
     * is hidden when the option fixes a single tab, and while search results are shown.
     */
    @InjectView(viewId = R.id.domestic_international_group)
    private RadioGroup modeGroup;
    @InjectView(viewId = R.id.domestic_button)
    RadioButton domesticButton;
    @InjectView(viewId = R.id.international_button)
    RadioButton internationalButton;
    @InjectView(viewId = R.id.fuzzy_button)
	RadioButton fuzzyButton;
	/**
	 * Domestic list. primaryTopView is added as its header, so list position 0 is that header and
	 * adapter rows start at 1.
	 */
	@InjectView(viewId = R.id.primary_list)
    AmazingListView primaryList;
    /**
     * International list, laid out like primaryList with secondaryTopView as its header at
     * position 0.
     */
    @InjectView(viewId = R.id.secondary_list)
    AmazingListView secondaryList;
    /**
     * Shows search results as titled sections from searchAdapter. It has no header view, so
     * positions map directly to rows.
     */
    @InjectView(viewId = R.id.search_list)
	AmazingListView searchList;
	/**
	 * Made visible only when the SHOW_DOMESTIC branch fixes the domestic tab and fromService is 1.
	 */
	@InjectView(viewId = R.id.domestic_hint)
	private TextView domesticHint;
    /**
     * Filled on ListLoader's worker thread and refreshed on the handler's thread when message 506
     * arrives.
     */
    CitySuggestAdapter primaryAdapter;
    CitySuggestAdapter secondaryAdapter;
	/**
	 * Receives the sections of searchResults on message 504. Its section positions drive the
	 * search index bar.
	 */
	CitySectionAdapter searchAdapter;
	/**
	 * Built on message 506 from the top view's titles, followed by the adapter's group names.
	 */
	@InjectView(viewId = R.id.primary_index)
    IndexBar primaryIndex;
    @InjectView(viewId = R.id.secondary_index)
    IndexBar secondaryIndex;
    /**
     * Shown only when the search results have more than ten sections that are not suggestion or
     * country headings.
     */
    @InjectView(viewId = R.id.search_index)
	IndexBar searchIndex;
	/**
	 * After showState runs with mode 1, 2, 3 or 4, exactly one of these four layouts is visible.
	 */
	@InjectView(viewId = R.id.domestic_layout)
	private RelativeLayout domesticLayout;
	@InjectView(viewId = R.id.international_layout)
	private RelativeLayout internationalLayout;
	@InjectView(viewId = R.id.fuzzy_layout)
	private RelativeLayout fuzzyLayout;
	@InjectView(viewId = R.id.empty_layout)
	private RelativeLayout emptyLayout;
	/**
	 * Looked up by id in onActivityCreated instead of injected. SuggestRunnable reads its text,
	 * and message 504 compares that text with searchResults.first.
	 */
	ClearableEditText searchInput;
	/**
	 * Holds the flags and the chosen city from the FlightCityOption argument. If the argument is
	 * absent, onActivityCreated returns before wiring anything else.
	 */
	CityOption cityOption;
    /* package */ Pair<String, List<Pair<String, List<CityQuery>>>> searchResults;
	/**
	 * Header grid with the location, history and hot-city rows for the domestic list. Its
	 * locateView shows the location state and carries the located CityQuery as its tag.
	 */
	CityTopView<CityQuery> primaryTopView;
	CityTopView<CityQuery> secondaryTopView;
	/**
	 * Created only when FUZZYABLE is set, and null otherwise.
	 */
	private CityTopView<FuzzyDestinationResult$FuzzyDest> fuzzyTopView;
	/**
	 * Static, so categories loaded by one fragment instance are reused by later ones without
	 * another FUZZY_DESTINATION_LIST request. Insertion order keeps the server's category order.
	 */
	private static LinkedHashMap<CharSequence, List<FuzzyDestinationResult$FuzzyDest>> fuzzyDestCache;
	// 从哪个服务发起
	private int fromService = 0;
	/**
	 * Assigned once the tip is built and never reset, so showInternationalTip creates at most one
	 * dialog per fragment.
	 */
	private AlertDialog tipDialog;
	/**
	 * Receives picked cities and fuzzy destinations. While it is null, a city pick still updates
	 * the history.
	 */
	private FuzzyDestinationListener selectionListener;
	/**
	 * Stays null until a LOCATION reply succeeds. While it is null, tapping a locate view requests
	 * the location again; once set, the tap selects this city.
	 */
	private CityQuery locatedCity;
	/**
	 * Built with arguments so it can restore its state, and saved again in onSaveInstanceState.
	 * Location is first requested from message 506, after the lists load.
	 */
	LocationManager locationHelper;
    /* package */ TabStateListener clearListener = new ClearVisibilityListener(this);

	/**
	 * Supplies the callback that handles messages 504, 505 and 506 as described in
	 * MessageCallback.
	 */
	@Override
	protected Handler.Callback createHandlerCallback() {
		return new MessageCallback(this);
	}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	    return inflateContent(inflater, null, R.layout.fragment_city);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
		LogUtil.log("CityFragment.onActivityCreated");
        // All setup depends on arguments. Without them, or without FlightCityOption, the views
        // stay unwired and locationHelper stays null.
        if (arguments != null) {
            cityOption = (CityOption) arguments.getSerializable("FlightCityOption");
            if (cityOption == null) { return; }
	        fromService = arguments.getInt("fromService");
			// The title bar has a normal area and a search area, and only one is visible at a
			// time, starting with the normal one.
			final View normalTitle = rootLayout.findViewById(R.id.title_normal_area);
			final View searchTitle = rootLayout.findViewById(R.id.title_search_area);
			View search = rootLayout.findViewById(R.id.text_search_button);
			View cancelSearch = rootLayout.findViewById(R.id.cancel_search_button);
			View back = rootLayout.findViewById(R.id.back_button);
			searchInput = (ClearableEditText) rootLayout.findViewById(R.id.search_input);
			//----搜索域开始显示 ----
			normalTitle.setVisibility(View.VISIBLE);
			searchTitle.setVisibility(View.GONE);
			// The search button shows the search area and focuses the input. The cancel button
			// hides the keyboard and restores the normal title.
			search.setOnClickListener(new SearchCloseListener(this, searchTitle, normalTitle));
			cancelSearch.setOnClickListener(new SearchOpenListener(this, normalTitle, searchTitle));
		    back.setOnClickListener(new BackClickListener(this));
			//---- 搜索域结束 ----
		    if (cityOption.isExistFlag(CityOption.FUZZYABLE)) {
			    fuzzyButton.setVisibility(View.VISIBLE);
			    fuzzyTopView = new CityTopView<FuzzyDestinationResult$FuzzyDest>(getBaseActivity(), false);
                fuzzyLayout.addView(fuzzyTopView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
			    if (EmptyUtils.isNotEmpty(fuzzyDestCache)) {
				    fuzzyTopView.setData(fuzzyDestCache, this, cityOption.chosen);
			    } else {
				    Request.startRequest(new BaseParam(), FlightServiceMap.FUZZY_DESTINATION_LIST, handler);
			    }
            }

			// Must be registered, and searchInput must be set, before the starting tab is checked
			// below. That check is what runs showState, clears the text and may show the
			// international tip.
			modeGroup.setOnCheckedChangeListener(new ModeCheckedListener(this));
			LogUtil.log("CityFragment.makeCityTopView");
	        // Header views are added here, before setAdapter is called below, as older ListView
	        // versions require.
	        initTopViews();
	        LogUtil.log("CityFragment.makeCityTopView");
			// 设置列表点击事件
			primaryList.setOnItemClickListener(this);
			secondaryList.setOnItemClickListener(this);
			searchList.setOnItemClickListener(this);
			// 设置此ListView header位置view preference
			primaryList.setPinnedHeaderView(LayoutInflater.from(this.getBaseActivity()).inflate(R.layout.city_section_item, primaryList, false));
			secondaryList.setPinnedHeaderView(LayoutInflater.from(this.getBaseActivity()).inflate(R.layout.city_section_item, secondaryList, false));
			searchList.setPinnedHeaderView(LayoutInflater.from(this.getBaseActivity()).inflate(R.layout.city_section_item, searchList, false));
			// 取消预留头部的分隔线
			primaryList.setHeaderDividersEnabled(false);
			secondaryList.setHeaderDividersEnabled(false);
			primaryList.setDivider(null);
			secondaryList.setDivider(null);
			searchList.setDivider(null);
			// All three adapters start empty. The city adapters are filled by ListLoader, and the
			// search adapter by message 504.
			searchAdapter = new CitySectionAdapter();
			searchList.setAdapter(searchAdapter);
			primaryAdapter = new CitySuggestAdapter();
			secondaryAdapter = new CitySuggestAdapter();
            primaryList.setAdapter(primaryAdapter);
            secondaryList.setAdapter(secondaryAdapter);
			// Caps queries at 50 characters. Each edit goes to SearchTextWatcher, which debounces
			// the search.
			searchInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(50) });
			searchInput.addTextChangedListener(new SearchTextWatcher(this));
			// The branches are tested in this order, so SHOW_ALL wins over the single-tab flags.
			// With SHOW_ALL, an empty chosen city or one that resolves to 2 opens the
			// international tab, and anything else opens the domestic tab. A single flag fixes its
			// tab and hides the radio group.
			if (cityOption.isExistFlag(CityOption.SHOW_ALL)) {
				int id = FlightSearchParams.resolveCityId(cityOption.chosen);
	            if (id == 2 || TextUtils.isEmpty(cityOption.chosen)) {
		            modeGroup.check(internationalButton.getId());
	            } else {
					modeGroup.check(domesticButton.getId());
	            }
            } else if (cityOption.isExistFlag(CityOption.SHOW_INTERNATIONAL)) {
				modeGroup.check(internationalButton.getId());
		        modeGroup.setVisibility(View.GONE);
            } else if (cityOption.isExistFlag(CityOption.SHOW_DOMESTIC)) {
				modeGroup.check(domesticButton.getId());
		        modeGroup.setVisibility(View.GONE);
				if (fromService == 1) {
					domesticHint.setVisibility(View.VISIBLE);
				}
            }
			locationHelper = new LocationManager(getBaseActivity().getApplicationContext(), this, arguments);
			LogUtil.log("CityFragment.onActivityCreated");
            // Runs only after locationHelper is assigned, because ListLoader ends by posting 506,
            // and that message calls requestLocation on it.
            new Thread(new ListLoader(this)).start();
        }
    }

	/**
	 * Builds both header grids from LinkedHashMaps, whose insertion order is both the display
	 * order and the first entries of each index bar. Each map holds a locate placeholder, then
	 * history and hot cities when they are non-empty. Both maps share the one placeholder list.
	 */
	public void initTopViews() {
        // 初始化热门城市view
        primaryTopView = new CityTopView<CityQuery>(getBaseActivity());
        LinkedHashMap<CharSequence, List<CityQuery>> cityData = new LinkedHashMap<CharSequence, List<CityQuery>>();
        List<CityQuery> tempLocateList = new ArrayList<CityQuery>();
        tempLocateList.add(new CityQuery("正在定位"));
        cityData.put("定位", tempLocateList);
        LinkedList<CityQuery> history = CityHistory.getInstance().getHistory();
        if (!ListUtils.isEmpty(history)) {
        	cityData.put("历史", history);
        }
        // Hot cities come from the local table. ARRIVE switches the query key from 1 to 11 here,
        // and from 2 to 22 for the foreign list.
        ArrayList<CityQuery> hot = HotCityDao.getHotCitys(
				cityOption.isExistFlag(CityOption.ARRIVE) ? 11 
						: 1);
		if (EmptyUtils.isNotEmpty(hot)) {
			cityData.put("热门", hot);
		}
        primaryTopView.setData(cityData, this, cityOption.chosen);
        primaryList.addHeaderView(primaryTopView);
		// 初始化热门国际城市view
        secondaryTopView = new CityTopView<CityQuery>(getBaseActivity());
        LinkedHashMap<CharSequence, List<CityQuery>> cityDataForeign = new LinkedHashMap<CharSequence, List<CityQuery>>();
        cityDataForeign.put("定位", tempLocateList);
        LinkedList<CityQuery> historyForeign = ForeignCityHistory.getInstance().getHistory();
        if (!ListUtils.isEmpty(historyForeign)) {
        	cityDataForeign.put("历史", historyForeign);
        }
        ArrayList<CityQuery> hotForeign = HotCityDao.getHotCitys(
				cityOption.isExistFlag(CityOption.ARRIVE) ? 22
						: 2);
        if (EmptyUtils.isNotEmpty(hotForeign)) {
        	cityDataForeign.put("热门", hotForeign);
        }
        secondaryTopView.setData(cityDataForeign, this, cityOption.chosen);
        secondaryList.addHeaderView(secondaryTopView);
    }

	@Override
	public void onStop() {
		super.onStop();
		LogUtil.log("info", "cityFragment is onStop...");
		// locationHelper is null when onActivityCreated returned early.
		if (locationHelper != null) {
			locationHelper.release();
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Also null-checked, because the fragment can be saved even when setup was skipped.
		if (locationHelper != null) {
            locationHelper.saveState(outState);
        }
		super.onSaveInstanceState(outState);
	}

	@Override
    public boolean shouldInterceptResult(NetworkParam result) {
		// Reached on the main thread, through the fragment's handler. Search results go through
		// message 504.
		if (result.key == FlightServiceMap.LOCATION) {
			LocationResult lResult = (LocationResult) result.result;
			if (lResult.bstatus.code == 0 && lResult.data != null) {
				// 定位成功
				locatedCity = new CityQuery();
				locatedCity.nameCN = lResult.data.cityName;
				locatedCity.nameSearch = lResult.data.cityName;
				primaryTopView.locateView.setText(locatedCity.getDisplayName());
				primaryTopView.locateView.setTag(locatedCity);
				secondaryTopView.locateView.setText(locatedCity.getDisplayName());
				secondaryTopView.locateView.setTag(locatedCity);
				setLocationEnabled(true);
			} else {
				showLocationFailed();
			}
		} else if (result.key == FlightServiceMap.FLIGHT_FAULT_TOLERANT) {
			// Builds the search sections in display order: suggested cities first. If a country
			// matched, its country row follows, then that country's hot cities, then its cities
			// grouped by CityQuery.queryByCountry.
			FlightCityFaultTolerantParam request = (FlightCityFaultTolerantParam) result.param;
            List<Pair<String, List<CityQuery>>> data = new ArrayList<Pair<String, List<CityQuery>>>();
            CitySuggestionResult sr = (CitySuggestionResult) result.result;
            if (sr != null && sr.bstatus.code == 0) {
	            CitySuggestionResult$CitySuggestionData suggData = sr.data;
                List<CityQuery> cityData = new ArrayList<CityQuery>();
	            if (EmptyUtils.isNotEmpty(suggData.cities)) {
		            for (CitySuggestionResult$CitySuggestion citySugg : suggData.cities) {
			            // Mainland cities (label 1) are dropped without SHOW_DOMESTIC, Hong Kong,
			            // Macau and Taiwan (label 0) without SHOW_GANGAOTAI.
			            if (cityOption.isNoFlag(CityOption.SHOW_DOMESTIC) && citySugg.cityLabel == 1
					            || cityOption.isNoFlag(CityOption.SHOW_GANGAOTAI) && citySugg.cityLabel == 0) {
				            continue;
			            }
			            CityQuery city = new CityQuery();
			            city.nameSearch = citySugg.nameZh;
			            city.nameCN = citySugg.displayname;
			            cityData.add(city);
		            }
		            // This section is added even when the flags filter out every suggested city,
		            // which leaves it with no rows.
		            data.add(new Pair<String, List<CityQuery>>("您要找的是不是：", cityData));
	            }
                if (suggData.country != null && EmptyUtils.isNotEmpty(suggData.country.nameZh)) {
	                List<CityQuery> countryTemp = new ArrayList<CityQuery>();
					// 在fuzzyable的情况下
	                if (cityOption.isExistFlag(CityOption.FUZZYABLE) && !suggData.country.nameZh.equals("中国")) {
		                CityQuery country = new CityQuery();
		                country.nameSearch = suggData.country.nameZh;
		                country.nameCN = suggData.country.nameZh + "（搜索该国家）";
		                country.suggestion = "{\\\"type\\\":1}";
		                countryTemp.add(country);
		                data.add(new Pair<String, List<CityQuery>>("* 以下为" + suggData.country.nameZh + "对应城市", countryTemp));                        
	                } else {
		                countryTemp.add(new CityQuery());
		                data.add(new Pair<String, List<CityQuery>>("* 以下为" + suggData.country.nameZh + "对应城市", countryTemp));
	                }
	                // The country's hot cities come from the local table. If that table yields
	                // none, the server's country cities are used instead.
	                List<CityQuery> hotlist = HotCityDao.getHotCitysByCountry(
							cityOption.isExistFlag(CityOption.ARRIVE) ? 22
									: 2,
							suggData.country.nameZh);
	                if (EmptyUtils.isEmpty(hotlist) && EmptyUtils.isNotEmpty(suggData.country.cities)) {
		                for (CitySuggestionResult$CitySuggestion citySugg : suggData.country.cities) {
			                CityQuery city = new CityQuery();
			                city.nameSearch = citySugg.nameZh;
			                city.nameCN = citySugg.displayname;
			                hotlist.add(city);
		                }
	                }
	                if (EmptyUtils.isNotEmpty(hotlist)) {
		                data.add(new Pair<String, List<CityQuery>>("热门", hotlist));
	                }
	                data.addAll(CityQuery.queryByCountry(suggData.country.nameZh));
                }
            } else {
                // A missing result or a non-zero status gives one 无结果 row under a single-space
                // title. ClearVisibilityListener treats that title as no title, and onItemClick
                // ignores the row.
                List<CityQuery> cityData = new ArrayList<CityQuery>();
                CityQuery city = new CityQuery();
				city.nameCN = "无结果";
                cityData.add(city);
                data.add(new Pair<String, List<CityQuery>>(" ", cityData));
            }
			// Tagged with the query that produced it. Message 504 shows it only if the input still
			// holds that text.
			searchResults = new Pair<String, List<Pair<String, List<CityQuery>>>>(request.queryword, data);
			handler.sendEmptyMessage(504);
		} else if (result.key == FlightServiceMap.FUZZY_DESTINATION_LIST) {
			FuzzyDestinationResult sr = (FuzzyDestinationResult) result.result;
			if (sr.bstatus.code == 0) {
				FuzzyDestinationResult$FuzzyDestinationData data = sr.data;
				if (EmptyUtils.isNotEmpty(data.categorys)) {
					LinkedHashMap<CharSequence, List<FuzzyDestinationResult$FuzzyDest>> map = new LinkedHashMap<CharSequence, List<FuzzyDestinationResult$FuzzyDest>>();
					for (int i = 0; i < data.categorys.size(); i++) {
						FuzzyDestinationResult$Category category = data.categorys.get(i);
						map.put(category.title, category.items);
					}
					fuzzyDestCache = map;
					fuzzyTopView.setData(map, this, cityOption.chosen);
				}
			}
		}
        return false;
    }

	@Override
	public void onRequestError(NetworkParam result, int errorCode) {
		super.onRequestError(result, errorCode);
		// A location failure resets the locate views, the same as a failed status would.
		if (result.key == FlightServiceMap.LOCATION) {
			showLocationFailed();
		} else if (result.key == FlightServiceMap.FLIGHT_FAULT_TOLERANT) {
			List<CityQuery> cityData = new ArrayList<CityQuery>();
            List<Pair<String, List<CityQuery>>> data = new ArrayList<Pair<String, List<CityQuery>>>();
			CityQuery city = new CityQuery();
			city.nameCN = "无结果";
            cityData.add(city);
            data.add(new Pair<String, List<CityQuery>>(" ", cityData));
			FlightCityFaultTolerantParam request = (FlightCityFaultTolerantParam) result.param;
			searchResults = new Pair<String, List<Pair<String, List<CityQuery>>>>(request.queryword, data);
			handler.sendEmptyMessage(504);
        }
	}

	@Override
    public void onRequestStart(NetworkParam result) {
        super.onRequestStart(result);
        // Locate views stay disabled until the reply or the error re-enables them.
        if (result.key == FlightServiceMap.LOCATION) {
            setLocationEnabled(false);
        }
    }

	/**
	 * Modes are 1 domestic, 2 international, 3 fuzzy and 4 search results; any other value changes
	 * nothing. Modes 1 and 2 show the radio group again only if the option also has
	 * SHOW_INTERNATIONAL or SHOW_DOMESTIC respectively. Mode 3 always shows the group and mode 4
	 * always hides it.
	 */
	void showState(int mode) {
		switch (mode) {
		case 1:
			domesticLayout.setVisibility(View.VISIBLE);
			internationalLayout.setVisibility(View.GONE);
			fuzzyLayout.setVisibility(View.GONE);
			emptyLayout.setVisibility(View.GONE);
			if (cityOption.isExistFlag(CityOption.SHOW_INTERNATIONAL)) {
				modeGroup.setVisibility(View.VISIBLE);
			}
			break;
		case 2:
			domesticLayout.setVisibility(View.GONE);
			internationalLayout.setVisibility(View.VISIBLE);
			fuzzyLayout.setVisibility(View.GONE);
			emptyLayout.setVisibility(View.GONE);
			if (cityOption.isExistFlag(CityOption.SHOW_DOMESTIC)) {
				modeGroup.setVisibility(View.VISIBLE);
			}
			break;
		case 3:
			domesticLayout.setVisibility(View.GONE);
			internationalLayout.setVisibility(View.GONE);
			fuzzyLayout.setVisibility(View.VISIBLE);
			emptyLayout.setVisibility(View.GONE);
			modeGroup.setVisibility(View.VISIBLE);
			break;
		case 4:
			domesticLayout.setVisibility(View.GONE);
			internationalLayout.setVisibility(View.GONE);
			fuzzyLayout.setVisibility(View.GONE);
			emptyLayout.setVisibility(View.VISIBLE);
			modeGroup.setVisibility(View.GONE);
			break;
		}
	}

	@Override
    public void onClick(View v) {
        // A tap on either locate view retries location with a 15000 timeout while no city is
        // known. Once a city is known, the tap selects that city.
        if (v == primaryTopView.locateView || v == secondaryTopView.locateView) {
			if (locatedCity == null) {
	            // 重新定位
				primaryTopView.locateView.setText("正在定位");
				secondaryTopView.locateView.setText(primaryTopView.locateView.getText());
				setLocationEnabled(false);
	            locationHelper.requestLocation(15000L, new LocationTimeoutListener(new MessageCallback(this)));
            } else {
				// 已知城市 直接选定
	            selectCity(locatedCity);
            }
        } else if (v instanceof TextView) {
            if (v.getTag() != null && v.getTag() instanceof CityQuery) {
                selectCity((CityQuery) v.getTag());
            } else if (v.getTag() != null && v.getTag() instanceof FuzzyDestinationResult$FuzzyDest && selectionListener != null) {
	            FuzzyDestinationResult$FuzzyDest destination = (FuzzyDestinationResult$FuzzyDest) v.getTag();
	            if (destination != null) {
		            selectionListener.onDestinationSelected(destination.doClone());
	            }
            }
        }
    }

	@Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		CityQuery city = null;
		if (parent.getId() == primaryList.getId() || parent.getId() == secondaryList.getId()) {
			// 点击位置 已处理
			if (position == 0) {
				return;
			}
            city = (CityQuery) parent.getItemAtPosition(position);
		} else if (parent ==  searchList) {
			city = (CityQuery) parent.getItemAtPosition(position);
			// This marker is set only on a country row. It turns the pick into a fuzzy destination
			// named after the country, and normal selection stops here.
			if ("{\\\"type\\\":1}".equals(city.suggestion)) {
				FuzzyDestinationResult$FuzzyDest fuzzyDest = new FuzzyDestinationResult$FuzzyDest();
				fuzzyDest.name = city.nameSearch;
				fuzzyDest.ext = "{\\\"type\\\":1}";
				if (selectionListener != null) {
					selectionListener.onDestinationSelected(fuzzyDest.doClone());
				}
				return;
			}
		}
		// Placeholder rows named 无结果 cannot be selected.
		if (!"无结果".equals(city.nameCN)) {
			selectCity(city);
		}
    }

	/**
	 * resolveCityId classifies the city. Type 1 goes to CityHistory, type 2 to ForeignCityHistory,
	 * and any other value to neither. The type is then stored against nameSearch before the
	 * listener receives that name.
	 */
	private void selectCity(CityQuery city) {
		int cityType = FlightSearchParams.resolveCityId(city);
		if (cityType == 1) {
			CityHistory.getInstance().addHistory(city);
		} else if (cityType == 2) {
			ForeignCityHistory.getInstance().addHistory(city);
		}
		FlightSearchParams.putCityId(city.nameSearch, cityType);
		if (selectionListener != null) {
			selectionListener.onFuzzyTextSelected(city.nameSearch);
		}
	}

	/**
	 * Shown on switching to the international tab while the preference is true, which is its
	 * default, and no dialog exists yet. The dialog cannot be cancelled. Its one button clears the
	 * preference through TipDismissListener.
	 */
	final void showInternationalTip() {
		if (PreferenceHelper.getBoolean("flight_international_time_tip", true) && tipDialog == null) {
			AlertDialog.Builder builder = new AlertDialog.Builder(getBaseActivity());
			builder.setTitle(R.string.text_flight_notice)
	                .setMessage(R.string.text_flight_international_hint)
	                .setPositiveButton("下次不再提示", new TipDismissListener(this));
	        tipDialog = builder.create();
			tipDialog.setCancelable(false);
			tipDialog.setCanceledOnTouchOutside(false);
	        tipDialog.show();
		}
	}

	/**
	 * Leaves locatedCity null, so the next tap on a locate view retries.
	 */
	public void showLocationFailed() {
		primaryTopView.locateView.setText("定位失败");
		secondaryTopView.locateView.setText(primaryTopView.locateView.getText());
		setLocationEnabled(true);
	}

	/**
	 * Disabled views ignore taps, so this blocks retries while a location request runs.
	 */
	public void setLocationEnabled(boolean enabled) {
		primaryTopView.locateView.setEnabled(enabled);
		secondaryTopView.locateView.setEnabled(enabled);
	}

	/**
	 * 设置目的地选择监听器
	 */
	public void setSelectionListener(FuzzyDestinationListener selectionListener) {
		this.selectionListener = selectionListener;
	}

	@Override
	public void onReceiveLocation(QLocation location) {
		// 定位成功
		LocationParam param = new LocationParam();
		param.lat = String.valueOf(location.getLatitude());
		param.lng = String.valueOf(location.getLongitude());
		Request.startRequest(param, FlightServiceMap.LOCATION, handler);
	}

	@Override
	public void requestPermission(String[] permission, int resultCode) {
		// Runtime permission requests exist only from API 23. On older versions the request is
		// skipped.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			requestPermissions(permission, resultCode);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, final int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		handlePermissionResult(requestCode, permissions, grantResults);
	}

	public void handlePermissionResult(int requestCode, String[] permissions, int[] grantResults) {
		// locationHelper is null when setup was skipped.
		if (locationHelper != null) {
			locationHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

}
