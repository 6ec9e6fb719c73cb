/*
 * Request for the domestic hot city list, carrying a version number.
 */
package com.zalvino.flight.domain.param;

//国内Hot城市的参数
public class HotCityParam extends BaseCommonParam {
    public static final String TAG = HotCityParam.class.getSimpleName();
    public int ver;//版本号

}
