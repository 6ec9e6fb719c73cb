/*
 * Extends the one-way list request with the chosen outbound leg, so a return-leg search can send
 * the outbound flight's airline, number, times and search id along with total price and child
 * options.
 */
package com.zalvino.flight.domain.param;

import com.zalvino.flight.domain.FlightInfo;

import java.io.Serializable;

public class FlightRoundwayListParam extends FlightListParam {
    private static final long serialVersionUID = 1L;

    public String foutAirlineCode;
    public String foutFlightNo;
    public String foutShortName;
    public String foutFlightArrDate;
    public String foutFlightArrTime;
    public String foutFlightDepTime;
    public String foutSearchId;
    public String fretFlightNo;
    public String totalPrice;
    public String goShortName;//去程航空公司名称
    public String cabinLevel;//返程舱位
    /**
     * Because it is a reference, this object is shared between an instance and any copy made by
     * the inherited clone.
     */
    public FoutFlightInfo foutFlightInfo;
    public boolean choseChild;//是否选择了儿童
    public boolean isPart;// 该航班是否部分航段往返

    /**
     * Creates an empty FoutFlightInfo only when none is set and keeps an existing one, so repeated
     * calls do not drop values already filled in.
     */
    public void buildFountFlightInfo(FlightInfo flightInfo) {
        if (foutFlightInfo == null) {
            foutFlightInfo = new FoutFlightInfo();
        }
    }

    public static class FoutFlightInfo implements Serializable {
        public String deptDate;
        public String deptTime;
        public String arrDate;
        public String arrTime;
        public String deptCity;
        public String arrCity;
        public String shortName;
        public String searchId;
    }
}
