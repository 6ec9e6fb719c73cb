/*
 * A horizontal strip of dates, 60dp tall, backed by a CalendarAdapter over a shared list of
 * CalendarDay objects. setDays must run first, because it lazily creates the layout manager and
 * adapter that refreshDays, applyFlightTrends and setSelectedDay use directly. Those methods
 * change the same days list, push it back to the adapter and scroll to the adapter's today
 * position. Date clicks are forwarded to the listener registered through
 * setCalendarOnItemClickListener.
 */
package com.zalvino.flight.view.waylist;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.zalvino.flight.R;
import com.zalvino.flight.adapter.CalendarAdapter;
import com.zalvino.flight.adapter.OnDateClickListener;
import com.zalvino.flight.domain.FlightTrend;
import com.zalvino.flight.domain.calendar.CalendarDay;
import com.zalvino.flight.utils.CalendarUtils;
import com.zalvino.flight.utils.DensityUtils;
import com.zalvino.flight.utils.ListUtils;
import com.zalvino.flight.utils.LogUtil;

import java.util.ArrayList;
import java.util.Calendar;

public class CalendarListView extends RecyclerView {
    /**
     * Created once by the first setDays call and null until then.
     */
    public LinearLayoutManager layoutManager;

    private CalendarAdapter adapter;

    /**
     * The list last passed to setDays or refreshDays; the methods here change its items in place.
     */
    private ArrayList<CalendarDay> days;

    public CalendarListView(Context context) {
        this(context, null);
    }

    public CalendarListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                DensityUtils.dip2px(60)));
        // 不显示横向滚动条
        setHorizontalScrollBarEnabled(false);
        setBackgroundColor(getResources().getColor(R.color.white));
    }

    // 设置日期列表
    public void setDays(ArrayList<CalendarDay> days) {
        this.days = days;
        if (layoutManager == null) {
            layoutManager = new LinearLayoutManager(getContext());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            setLayoutManager(layoutManager);
        }


        // The adapter is built only on the first call. A later call hands the new list to the
        // existing adapter.
        if (adapter == null) {
            adapter = new CalendarAdapter(getContext(), days);
        } else {
            adapter.setDates(days);
        }
        setAdapter(adapter);
        layoutManager.scrollToPosition(adapter.findTodayPosition());
        // The adapter listener is replaced on every call. It reads onItemClickListener at click
        // time, so a listener set after setDays still receives clicks, and a null one drops them.
        adapter.setListener(new OnDateClickListener() {
            @Override
            public void onDateClick(View view, CalendarDay day, int position) {
                if (onItemClickListener != null) {
                    onItemClickListener.onCalendarItemClick(view, day, position);
                }
            }
        });
    }

    CalendarItemListener onItemClickListener;

    public void setCalendarOnItemClickListener(CalendarItemListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setSelectedDay(String day) {
        // 设置选中日期：17 为选中，16 为普通
        if (!ListUtils.isEmpty(days)) {
            for (CalendarDay d : days) {
                // Every day is given one of the two states, so any earlier selection is cleared. A
                // null argument matches no entry.
                if (d.getDateString().equals(day)) {
                    d.setState(17);
                } else {
                    d.setState(16);
                }
            }
            adapter.notifyDataSetChanged();
            layoutManager.scrollToPosition(adapter.findTodayPosition());
        }
    }

    // 刷新当前日历列表
    public void refreshDays(ArrayList<CalendarDay> days) {
        long start = System.currentTimeMillis();
        LogUtil.log("Calendar=" + (System.currentTimeMillis() - start));
        this.days = days;
        adapter.setDates(this.days);
        layoutManager.scrollToPosition(adapter.findTodayPosition());
    }

    // 贴上对应日期的标签
    public void applyFlightTrends(ArrayList<FlightTrend> trends) {
        // Each day is compared with every trend by date string. If two trends share a date, the
        // later one's price wins, and days without a match keep their old label. The adapter is
        // refreshed even when either list is empty.
        if (!ListUtils.isEmpty(trends) && !ListUtils.isEmpty(days)) {
            for (CalendarDay day : days) {
                for (FlightTrend trend : trends) {
                    if (day.getDateString().equals(trend.date)) {
                        day.label = trend.price;
                    }
                }
            }

        }
        adapter.setDates(days);
        layoutManager.scrollToPosition(adapter.findTodayPosition());
    }

    public Calendar getLastDate() {
        // A null or empty list falls back to today from CalendarUtils.
        if (!ListUtils.isEmpty(days)) {
            return days.get(days.size() - 1).calendar;
        } else {
            return CalendarUtils.getToday();
        }
    }

    public Calendar getFirstDate() {
        if (!ListUtils.isEmpty(days)) {
            return days.get(0).calendar;
        } else {
            return CalendarUtils.getToday();
        }
    }
}
