/*
 * Low-price trend request parameters (departure, arrival, day count) that can be kept in
 * preferences through PreferenceHelper. saveSearchHistory writes the three values under fixed
 * keys. getSearchHistory reads them into a new instance, and clearHistory removes them so the next
 * read returns the defaults.
 */
package com.zalvino.flight.domain.calendar;

import com.zalvino.flight.domain.param.BaseCommonParam;
import com.zalvino.flight.utils.preference.PreferenceHelper;

/**
 * 日历低价趋势请求参数
 *
 */
public class TrendParam extends BaseCommonParam {

    private static final long serialVersionUID = 1L;

    public String dep = "";
    public String arr = "";
    public int days = 365;

    private static final String TREND_DEP = "TrendParam.Dep";
    private static final String TREND_ARR = "TrendParam.Arr";
    private static final String TREND_Days = "TrendParam.Days";

    // 保存搜索历史
    public static void saveSearchHistory(TrendParam param) {

        // A null param writes nothing and leaves earlier saved values in place.
        if (param != null) {
            PreferenceHelper.putString(TREND_DEP, param.dep);
            PreferenceHelper.putString(TREND_ARR, param.arr);
            PreferenceHelper.putInt(TREND_Days, param.days);
        }
    }

    public static TrendParam getSearchHistory() {
        TrendParam param = new TrendParam();
        // When a key is absent the defaults apply: 北京, 上海 and 365 days, the same day count a new
        // instance starts with.
        param.dep = PreferenceHelper.getString(TREND_DEP,"北京");
        param.arr = PreferenceHelper.getString(TREND_ARR,"上海");
        param.days = PreferenceHelper.getInt(TREND_Days, 365);
        return param;
    }

    public static void clearHistory() {
        PreferenceHelper.remove(TREND_DEP);
        PreferenceHelper.remove(TREND_ARR);
        PreferenceHelper.remove(TREND_Days);
    }
}
