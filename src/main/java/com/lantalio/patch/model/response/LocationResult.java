/*
 * Response model for a location lookup: data holds an address string and an AddressDetail with
 * street, city and parent-city names and URLs plus a time value.
 */
package com.lantalio.patch.model.response;

import java.io.Serializable;

public class LocationResult extends BaseResult {
    private static final long serialVersionUID = 1L;
    public static final String TAG = LocationResult.class.getSimpleName();

    public LocationData data;

    public static class LocationData implements BaseData {
        public String address;

        public AddressDetail addrDetail;

        public static final long serialVersionUID = 1L;
    }

    public static class AddressDetail implements Serializable {

        private static final long serialVersionUID = 1L;

        public String street;

        public String cityName;

        public String cityUrl;

        /**
         * 父城市url
         */
        public String parentCityUrl;

        /**
         * 父城市中文名
         */
        public String parentCityName;

        public long time;

        @Override
        public String toString() {
            // Only cityName, cityUrl and street appear here; the parent-city fields and time are
            // left out of the text.
            return "AddressDetail [cityName=" + cityName + ", cityUrl="
                    + cityUrl + ", street=" + street + "]";
        }
    }
}
