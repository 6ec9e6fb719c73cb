/*
 * Response wrapper extending BaseResult whose data carries a list of Holiday entries and an int
 * ver. Each Holiday holds a date, title, workdays text, a rest flag, a main string and an int
 * duration.
 */
package com.zalvino.flight.domain.calendar;

import com.zalvino.flight.domain.response.BaseResult;

import java.io.Serializable;
import java.util.ArrayList;

public class HolidaysResult extends BaseResult  {

    private static final long serialVersionUID = 1L;

    public static class HolidayData implements com.zalvino.flight.domain.response.BaseResult$BaseData {
        private static final long serialVersionUID = 1L;

        public ArrayList<Holiday> holidays;
        public int ver;
    }

    public static class Holiday implements Serializable {
        private static final long serialVersionUID = 1L;
        public String date;
        public String title;
        public String workdays;
        public boolean willRest;
        public String main;
        public int duration;
    }

    public HolidayData data;
}
