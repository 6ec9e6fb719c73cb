/*
 * Order submission request made of passengers, a contact, a main order part and a map of
 * sub-orders for the domestic flight and express delivery. MainOrderBaseInfo is built together
 * with the object, so its session id is read when SubmitParam is constructed, not when it is sent.
 */
package com.zalvino.flight.domain.param;

import com.zalvino.flight.domain.ContactInfo;
import com.zalvino.flight.domain.PassengerParam;
import com.zalvino.flight.domain.response.FlightBookingResult;
import com.zalvino.flight.utils.UserSession;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import com.zalvino.flight.domain.response.FlightBookingResult$ExpressType;

//提交
public class SubmitParam extends BaseCommonParam {

    public static final String TAG = SubmitParam.class.getSimpleName();

    public ArrayList<PassengerParam> passengerList;
    public ContactInfo contactInfo;
    public MainOrderBaseInfo mainOrderBaseInfo = new MainOrderBaseInfo();
    public SubOrderInfoMap subOrderInfoMap;
    public int packageType;//产品类型
    public String bookingTagKey;

    //预订
    public static class MainOrderBaseInfo implements Serializable {
        /**
         * Evaluated once when the instance is created, so later session changes are not reflected
         * unless a new MainOrderBaseInfo is assigned.
         */
        public String authSessionId = UserSession.getInstance().getSessionId();
    }

    public static class SubOrderInfoMap implements Serializable {
        public FlightDom DOMESTIC_FLIGHT;
        public ExpressParam EXPRESS;

        public static class FlightDom implements Serializable {
            public int productType;
        }

        public static class ExpressParam implements Serializable {
            public String address;
            public String contactName;
            public String contactPhone;
            public List<FlightBookingResult$ExpressType> expressTypes;
        }
    }

}
