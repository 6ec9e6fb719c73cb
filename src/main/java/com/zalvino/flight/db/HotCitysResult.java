/*
 * Response model for the hot city request. The BaseResult wrapper carries a HotCitysData payload,
 * and HotCityDao.saveHotCitys writes its version and its six city lists to the database.
 */
package com.zalvino.flight.db;

import com.zalvino.flight.domain.city.SimpleCity;
import com.zalvino.flight.domain.response.BaseResult;

import java.util.ArrayList;

public class HotCitysResult extends BaseResult {

    private static final long serialVersionUID = 1L;

    public HotCitysData data;

    public static class HotCitysData implements com.zalvino.flight.domain.response.BaseResult$BaseData {

        private static final long serialVersionUID = 1L;

        /**
         * 数据版本号
         */
        public int ver;

        /**
         * On save, a null or empty list is skipped, so that type code has no rows afterwards.
         */
        public ArrayList<SimpleCity> hCityd;

        public ArrayList<SimpleCity> hCityi;

        public ArrayList<SimpleCity> fcityd;

        public ArrayList<SimpleCity> fcityi;

        public ArrayList<SimpleCity> fCitydArrive;

        public ArrayList<SimpleCity> fCityiArrive;

    }

}
