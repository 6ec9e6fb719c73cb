/*
 * Lists the server endpoints the flight screens call, each pairing a request path with the result
 * class that its response is read into. Every constant uses the same host, read from a system
 * property, and reports the same parameter-encoding code. Request and ConnectionHelper carry a
 * constant as NetworkParam.key, and cancelByKey compares these constants by identity to find
 * requests to the same service.
 */
package com.zalvino.flight.net;

import com.zalvino.flight.db.HotCitysResult;
import com.zalvino.flight.domain.FlightTrendResult;
import com.zalvino.flight.domain.calendar.HolidaysResult;
import com.zalvino.flight.domain.city.CitySuggestionResult;
import com.zalvino.flight.domain.response.BaseResult;
import com.zalvino.flight.domain.response.FRecomRoundBargainPriceResult;
import com.zalvino.flight.domain.response.FlightBookingResult;
import com.zalvino.flight.domain.response.FlightOtaListResult;
import com.zalvino.flight.domain.response.FlightWayListResult;
import com.zalvino.flight.domain.response.FuzzyDestinationResult;
import com.zalvino.flight.domain.response.GetPayResult;
import com.zalvino.flight.domain.response.LocationResult;
import com.zalvino.flight.domain.response.OrderListResult;
import com.zalvino.flight.domain.response.PayCheckResult;
import com.zalvino.flight.domain.response.SubmitResult;
import com.zalvino.flight.domain.response.TgqResult;
import com.zalvino.flight.domain.response.TimeCheckResult;

/**
 * 服务接口定义：路径、参数编码方式（0 JSON请求体，1 表单或文件）与结果类型
 */
public enum FlightServiceMap {
    HOLIDAY("/flight/holiday", HolidaysResult.class),
    HOTCITY_QUERY("/flight/hotCity", HotCitysResult.class),
    FLIGHT_ONE_WAY("/flight/oneWay", FlightWayListResult.class),
    FLIGHT_PRICE_TREND("/flight/priceTrend", FlightTrendResult.class),
    RECOM_ROUND_BARGAIN_PRICE("/flight/roundBargain", FRecomRoundBargainPriceResult.class),
    FLIGHT_OTA("/flight/ota", FlightOtaListResult.class),
    TGQ_DETAIL("/flight/tgq", TgqResult.class),
    FLIGHT_BOOKING("/flight/booking", FlightBookingResult.class),
    SUBMIT_ORDER("/flight/submitOrder", SubmitResult.class),
    PAY_CHECK("/flight/payCheck", PayCheckResult.class),
    ARI_PAY("/flight/pay", GetPayResult.class),
    ORDER_LIST("/flight/orderList", OrderListResult.class),
    FLIGHT_FAULT_TOLERANT("/flight/citySuggest", CitySuggestionResult.class),
    FUZZY_DESTINATION_LIST("/flight/fuzzyDestination", FuzzyDestinationResult.class),
    LOCATION("/flight/location", LocationResult.class),
    TIME_CHECK("/flight/timeCheck", TimeCheckResult.class);

    /** The setting that holds the server's base URL; the default is the local server's port. */
    public static final String HOST_SETTING = "app.server";

    private final String desc;
    private final Class<? extends BaseResult> clazz;

    /**
     * desc holds the request path, such as "/flight/oneWay", not a human-readable description.
     */
    FlightServiceMap(String desc, Class<? extends BaseResult> clazz) {
        this.desc = desc;
        this.clazz = clazz;
    }

    /**
     * The property is read on every call, so changing it affects later requests; no constant
     * overrides this method.
     */
    public String getHost() {
        return System.getProperty(HOST_SETTING, "http://127.0.0.1:8421");
    }

    public String getDesc() {
        return desc;
    }

    /**
     * Every service returns 0, the JSON request body encoding in the enum's own comment; no
     * constant uses 1.
     */
    public int getCode() {
        return 0;
    }

    /**
     * The class that a response for this service is turned into; each one extends BaseResult.
     */
    public Class<? extends BaseResult> getClazz() {
        return clazz;
    }
}
