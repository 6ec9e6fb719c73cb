/*
 * Location upload request with latitude and longitude held as strings.
 */
package com.zalvino.flight.domain.param;

//上传地址
public class LocationParam extends BaseCommonParam {
    private static final long serialVersionUID = 1L;
    public String lat;
    public String lng;

}
