package com.zalvino.flight.domain.param;

/** 节假日 */
public class HolidaysParam extends BaseParam {
    /** 版本 */
    public int ver;
}
