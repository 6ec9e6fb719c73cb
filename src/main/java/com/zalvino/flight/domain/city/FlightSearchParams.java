/*
 * Holds the flight search state in static fields: the keyword, the arrival city (exact or fuzzy),
 * the outbound dates, the return and third dates, and a fuzzy date label. Each value is mirrored
 * to PreferenceHelper and read back lazily on first access. Saving outbound dates re-checks the
 * return date, and saving a return date re-checks the third date, so the order go, back, third is
 * kept. Each city is also classified as 1 or 2 through an LRU cache, and a route counts as 2 if
 * either end is 2.
 */
package com.zalvino.flight.domain.city;

import android.support.v4.util.LruCache;
import android.text.TextUtils;

import com.alibaba.fastjson.TypeReference;
import com.zalvino.flight.domain.response.FuzzyDestinationResult;
import com.zalvino.flight.utils.CalendarUtils;
import com.zalvino.flight.utils.DateUtils;
import com.zalvino.flight.utils.preference.PreferenceHelper;
import com.zalvino.flight.utils.tools.EmptyUtils;
import com.lantalio.tools.log.QLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import com.zalvino.flight.domain.response.FuzzyDestinationResult$FuzzyDest;

/**
 * 航班查询参数类
 * </p>
 * 记录搜索关键字、到达城市、去程日期、回程日期、第三程日期，都做一次持久化。
 */
public class FlightSearchParams {

    private static String searchKeyword; // 搜索关键字
    private static String arrCityExact; // 明确选中的到达城市
    private static FuzzyDestinationResult$FuzzyDest fuzzyArrCity;   // 模糊搜索后选中的城市
    private static ArrayList<Calendar> goDates;
    private static Calendar backDate;
    private static Calendar thirdDate;
    private static String goDateFuzzy;

    public static int maxDaysAhead = 365;  //指定可选择的最远一天
    
    public static int fuzzyDayRange = 31;   // “模糊搜”的日期范围（天）
    /**
     * Caches the results of CityQuery.lookupType by key and keeps at most 200 entries.
     */
    private static LruCache<String, Integer> cityIdCache = new LruCache<>(200);
    private static int mainTabId ;  // 主搜页面的类型id
    private static HashMap<String,Calendar> dateCache;

    static {
        cityIdCache.put("", 1);
        cityIdCache.put("", 1);

        // Read once when the class loads, defaulting to 0.
        mainTabId = PreferenceHelper.getInt("MAIN_TAB_ID.20150901", 0);
        dateCache = new HashMap<>();
    }

    /**
     * A non-empty string is looked up in the cache and computed once if absent. A CityQuery with
     * an empty country falls back to its nameSearch string. A country of "中国" gives 1 and any
     * other non-empty country gives 2. Null, an empty string or any other type gives 1.
     */
    public static int resolveCityId(final Object c) {
        if (c instanceof String) {
            final String key = c.toString();
            if (!TextUtils.isEmpty(key)) {
                Integer id = cityIdCache.get(key);
                if (id == null) {
                    id = CityQuery.lookupType(key);
                    cityIdCache.put(key, id);
                }
                return id;
            }
        } else if (c instanceof CityQuery) {
            CityQuery cityQuery = (CityQuery) c;
            if (TextUtils.isEmpty(cityQuery.country)) {
                return resolveCityId((Object) cityQuery.nameSearch);
            } else if (!"中国".equals(cityQuery.country)) {
                return 2;
            } else {
                return 1;
            }
        }

        return 1;
    }

    public static int routeType(Object start, Object destination) {

        // Example: a start resolving to 1 and a destination resolving to 2 gives 2.
        if (resolveCityId(start) == 2 || resolveCityId(destination) == 2) {
            return 2;
        } else {
            return 1;
        }
    }

    /**
     * Overrides or pre-seeds a cached lookup. A null key is ignored.
     */
    public static void putCityId(String key, int id) {
        if (key != null) {
            cityIdCache.put(key, id);
        }
    }

    public static void saveSearchKeyword(String keyword) {
        // Empty keywords are ignored, so the previous keyword stays.
        if (EmptyUtils.isNotEmpty(keyword)) {
            QLog.v("FSerachParam=" + keyword);
            PreferenceHelper.put("FS.searchKeyword.20150827", keyword);
            searchKeyword = keyword;
        }
    }

    public static void clearFuzzyArrCity() {
        PreferenceHelper.remove("FS.arrCity.fuzzy.20150827");
        fuzzyArrCity = null;
    }
    /**
     * 存储机票首页的目的城市
     * <p/>
     * 明确的输入保存在acuurate中，同时清除fuzzy中保存的城市
     */
    public static void saveArrCity(String city) {
        PreferenceHelper.put("FS.arrCity.acuurate.20150827", city);
        arrCityExact = city;
        // An exact city and a fuzzy city are exclusive, so saving an exact one drops the fuzzy
        // one.
        clearFuzzyArrCity();
    }

    /**
     * 存储去程日期数组
     */
    public static void saveGoDates(ArrayList<Calendar> list) {
        PreferenceHelper.put("FS.goDates.20150827", list);
        clearGoDateFuzzy();
        // The field must be assigned before checkBackDate, which reads the first outbound date
        // through getGoDates.
        goDates = list;
        checkBackDate();
    }

    public static void saveGoDate(Calendar date) {
        ArrayList<Calendar> l = new ArrayList<Calendar>();
        l.add(date);
        saveGoDates(l);
    }

    /**
     * 清除模糊日期
     */
    public static void clearGoDateFuzzy() {
        PreferenceHelper.remove("FS.goDate.fuzzy.20150827");
        goDateFuzzy = null;
    }

    /**
     * 取出去程日期数组
     */
    public static ArrayList<Calendar> getGoDates() {
        // Loads once from preferences. If nothing is stored, initDefaultGoDate saves tomorrow,
        // which also sets goDates. Pruning then drops stale entries, so the list is never empty
        // after this branch.
        if (goDates == null) {
            goDates = PreferenceHelper
                    .get("FS.goDates.20150827", new TypeReference<ArrayList<Calendar>>() {
                    });
            if (goDates == null) {
                initDefaultGoDate();
            }
            pruneGoDates();
        }
        return goDates;

    }

    public static <T> T getGoDate(Class<T> clazz) {
        // A Calendar class returns the first date itself. Any other class gets it formatted as
        // yyyy-MM-dd.
        if (clazz.isAssignableFrom(Calendar.class)) {
            return (T) getGoDates().get(0);
        } else {
            return (T) DateUtils.format(getGoDates().get(0),
                    "yyyy-MM-dd");
        }
    }

    public static String getGoDateFuzzy() {
        if (goDateFuzzy == null) {
            goDateFuzzy = PreferenceHelper.getString("FS.goDate.fuzzy.20150827", "");
        }
        return goDateFuzzy;
    }

    /**
     * 初始化默认去程日期（明天）
     */
    private static void initDefaultGoDate() {
        Calendar today = CalendarUtils.getToday();
        today.add(Calendar.DAY_OF_MONTH, 1);
        saveGoDate(today);
    }

    // 移除早于限制日期的去程日期，全部移除后恢复默认日期
    public static void pruneGoDates() {
        if (EmptyUtils.isNotEmpty(goDates)) {
            Iterator<Calendar> itr = goDates.iterator();
            while (itr.hasNext()) {
                Calendar tmp = itr.next();
                // The limit is the date cached under the current keyword, or today when none is
                // cached.
                Calendar limit = getCachedDate(getSearchKeyword());
                if (limit == null) {
                    limit = CalendarUtils.getToday();
                }
                // Null entries and entries that compareDay ranks before the limit are removed.
                if (tmp == null || CalendarUtils.compareDay(tmp, limit) == -1) {
                    itr.remove();
                }
            }
            // If every date was removed, the default tomorrow is restored.
            if (EmptyUtils.isEmpty(goDates)) {
                initDefaultGoDate();
            }
        }
    }

    /**
     * 存储回程日期。
     *
     * @param date 日期可能为String、Calendar或List。
     */
    public static void saveBackDate(Serializable date) {
        if (EmptyUtils.isNotEmpty(date)) {
            Calendar temp = null;
            // A String is parsed, a Calendar is used as is, and a List contributes its first
            // element.
            if (date instanceof String) {
                temp = DateUtils.toCalendar(date);
            } else if (date instanceof Calendar) {
                temp = (Calendar) date;
            } else if (date instanceof List) {
                temp = ((List<Calendar>) date).get(0);
            }

            PreferenceHelper.put("FS.backDate", temp);
            backDate = temp;

            // A newly stored return date may now come after the third date, so the third date is
            // re-checked.
            checkThirdDate();

        }
    }

    /**
     * 取出回程日期。
     *
     * @param clazz 取Calendar还是yyyy-MM-dd格式的日期
     */
    public static <T> T getBackDate(Class<T> clazz) {
        // Loads once. If nothing is stored, the default is the first outbound date plus three
        // days. The result is then checked against the outbound date.
        if (backDate == null) {
            backDate = PreferenceHelper.get("FS.backDate", Calendar.class,
                    null);
            if (backDate == null) {
                initDefaultBackDate();
            }
            checkBackDate();
        }

        if (clazz.isAssignableFrom(Calendar.class)) {
            return (T) backDate;
        }
        return (T) DateUtils.format(backDate, "yyyy-MM-dd");
    }

    /**
     * Acts only once a return date exists. A return date earlier than the first outbound date is
     * reset to the default. Example: go on the 10th and back on the 8th gives back on the 13th,
     * capped at the maximum date.
     */
    public static void checkBackDate() {

        // 有些时候还没有选择该值
        if (backDate != null) {
            Calendar go = getGoDate(Calendar.class);
            if (backDate == null || backDate.before(go)) {
                initDefaultBackDate();
            }
        }
    }

    /**
     * Same rule one step later: a third date before the return date is reset to the return date
     * plus three days.
     */
    public static void checkThirdDate() {
        // 有些时候还没有选择该值
        if (thirdDate != null) {
            Calendar back = getBackDate(Calendar.class);
            if (thirdDate == null || thirdDate.before(back)) {
                initDefaultThirdDate();
            }
        }
    }

    private static void initDefaultBackDate() {
        // 初始默认范围
        backDate = (Calendar) getGoDate(Calendar.class).clone();
        backDate.add(Calendar.DAY_OF_MONTH, 3);
        backDate=clampToMaxDate(backDate);
        PreferenceHelper.put("FS.backDate", backDate);
    }

    public static void initDefaultThirdDate() {
        // 初始默认范围
        thirdDate = (Calendar) getBackDate(Calendar.class).clone();
        thirdDate.add(Calendar.DAY_OF_MONTH, 3);
        thirdDate=clampToMaxDate(thirdDate);
        PreferenceHelper.put("FS.thirdDate", thirdDate);
    }

    /**
     * 获取关键字
     */
    public static String getSearchKeyword() {
        if (searchKeyword == null) {
            searchKeyword = PreferenceHelper.getString("FS.searchKeyword.20150827", "");
            if (EmptyUtils.isEmpty(searchKeyword)) {
                searchKeyword = "";
            }
        }
        // Never null; stored whitespace is trimmed off.
        return searchKeyword.trim();
    }

    public static FuzzyDestinationResult$FuzzyDest getFuzzyArrCity() {
        if (fuzzyArrCity == null) {
            // The result may stay null, in which case preferences are read again on the next call.
            fuzzyArrCity = PreferenceHelper.get("FS.arrCity.fuzzy.20150827", FuzzyDestinationResult$FuzzyDest.class, null);
        }
        return fuzzyArrCity;
    }
    public static String getArrCityExact() {
        if (arrCityExact == null) {
            arrCityExact = PreferenceHelper.getString("FS.arrCity.acuurate.20150827", "");
            if (EmptyUtils.isEmpty(arrCityExact)) {
                arrCityExact = "";
            }
        }
        return arrCityExact.trim();
    }

    public static Calendar clampToMaxDate(Calendar input){
        // The cap is today plus maxDaysAhead days. Example: with 365, an input 400 days ahead
        // returns the cap itself, a new Calendar, and later inputs are returned unchanged.
        Calendar maxDate= CalendarUtils.getToday();
        maxDate.add(Calendar.DAY_OF_MONTH,maxDaysAhead);;
        if(input.after(maxDate)){
            return maxDate;
        }else{
            return input;
        }
    }

    public static Calendar getCachedDate(String key) {
        // Returns null when no date is cached under the key.
        return dateCache.get(key);
    }
}
