/*
 * Request parameters for a one-way flight list search, with paging, sort, airport and filter
 * fields plus constants describing how a search was started. reset loads route and dates from a
 * search record and marks the search as coming from history, and clone gives a copy that can be
 * changed for a new query.
 */
package com.zalvino.flight.domain.param;

import com.zalvino.flight.domain.SearchRecord;

import java.util.List;

//单程机票列表
public class FlightListParam extends BaseCommonParam implements Cloneable {

    public static final String CAT_SPECIAL_LIST = "777";
    public static final int SEARCH_BY_OTHER = 0;// 未知
    public static final int SEARCH_BY_PULL_TO_REFRESH = 1;// 下拉刷新
    public static final int SEARCH_BY_RECOMMEND = 2;// 点击推荐/超值机票/未搜索而显示的热门机票
    public static final int SEARCH_BY_PRICE_CALENDAR = 3;// 点击价格日历
    public static final int SEARCH_BY_FIFTER = 4;// 筛选数据
    public static final int SEARCH_BY_PREDAY = 5;// 前一天
    public static final int SEARCH_BY_NEXTDAY = 6;// 后一天
    public static final int SEARCH_BY_COMMON_CALENDAR = 7;// 点击普通日历
    public static final int SEARCH_BY_HISTORY = 8;// 点击历史记录
    public static final int MAIN_SEARCH_BY_HISTORY = 9;// 主界面点击历史记录
    public static final String QUERY_ID_DEFAULT = "-1";//请求参数中  queryId 预设值  -1 --- 更多
    public static final String QUERY_ID_ZERO = "0";//请求参数中  queryId 预设值  0 --- 默认
    public static final int PRICE_TYPE_TICKET = 1;
    public static final int PRICE_TYPE_TOTAL = 2;
    private static final long serialVersionUID = 1L;
    public String prequeryId;//往返单程点击切换 后航的单程查询号
    public String cabinType;//舱位等级
    public String arrCity = "";
    public String goDate = "";
    /**
     * Page size, 15 by default; startNum gives the offset of the first result.
     */
    public int count = 15;
    public int more = -1;//是否是更多
    public int sort = 5;//排序类型
    /**
     * 是否含公务舱
     */
    public String planeDesc = "0";
    /**
     * 来源码
     */
    public String source = "";
    /**
     * 起飞机场
     */
    public String depAirport = "";
    /**
     * 抵达机场
     */
    public String arrAirport = "";
    /**
     * 往返点击搜索的时候，获取上次点击的列表的queryId，默认为-1
     */
    public String queryId = QUERY_ID_DEFAULT;
    public String rate;//汇率
    public int times;//重试次数
    public int startNum;//开始位置
    public List<FlightListFilter> allFilters;//所有筛选项
    public int lowestPrice;//过滤低于的价格
    public boolean voiceSearch;//是否语音搜索
    public boolean isChangeDate=false;//是否切换日期
    public int isSearchDebug;

    public boolean firstRequest;
    public int priceSortType;
    public int searchType;
    public String depCity = "";
    public String backDate;//返程日期
    public String hasChildPrice = "0";//是否需要儿童票价

    /**
     * Uses Object.clone, so the copy is shallow: primitives and String references are copied, but
     * allFilters points to the same list, and changes to its filters show in both objects. The
     * class implements Cloneable, so the catch branch is not reached in practice, and a subclass
     * instance comes back as a copy of its own runtime type.
     */
    @Override
    public FlightListParam clone() {
        FlightListParam clone = null;
        try {
            clone = (FlightListParam) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return clone;
    }

    /**
     * Overwrites depCity, arrCity, goDate and backDate from the record and sets searchType to
     * SEARCH_BY_HISTORY. All other fields, such as sort, filters and paging, keep their values,
     * and a null record throws NullPointerException.
     */
    public void reset(SearchRecord sr) {
        depCity = sr.depCity;
        goDate = sr.goDate;
        arrCity = sr.arrCity;
        searchType = SEARCH_BY_HISTORY;
        backDate = sr.backDate;
    }
}
