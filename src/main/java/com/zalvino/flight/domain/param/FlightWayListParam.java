/*
 * Request parameters for a paged one-way flight list, sorted by one of the SORT_ string constants
 * and narrowed by the filter bar parameters taken from a list result.
 */
package com.zalvino.flight.domain.param;

import com.zalvino.flight.domain.response.FlightWayListResult;
import com.zalvino.flight.domain.response.FlightWayListResult$FilterBarParam;

//单程机票列表
public class FlightWayListParam extends BaseCommonParam {
    public static final String TAG = FlightWayListParam.class.getSimpleName();
    public static final String SORT_DEFAULT = "default";
    public static final String SORT_PRICE_ASC = "priceAsc";//升序
    public static final String SORT_PRICE_DESC = "priceDesc";//降序
    public static final String SORT_TIME_ASC = "timeAsc";
    public static final String SORT_TIME_DESC  = "timeDesc";

    public String depCity = "";
    public String arrCity = "";
    public String goDate = "";
    public int index;//第index页
    public int count = 15;//每页显示条数
    /**
     * Defaults to price ascending; the value sent is expected to be one of the SORT_ constant
     * strings.
     */
    public String sort = SORT_PRICE_ASC;//排序规则[default默认|priceAsc价格升序|priceDesc降序|timeAsc时间升序|timeDesc降序]

    /**
     * 筛选参数
     */
    public FlightWayListResult$FilterBarParam filters;

}
