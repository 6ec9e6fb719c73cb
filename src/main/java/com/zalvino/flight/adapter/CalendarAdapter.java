/*
 * Binds a list of CalendarDay entries into RecyclerView rows that show the weekday, an MM-dd date
 * and an optional price, and colours days whose state is 17 with flight_main. The list is held by
 * reference and replaced through setDates. findTodayPosition scans that same list, so a caller can
 * scroll to the highlighted day. Row clicks go to an OnDateClickListener, which only reaches rows
 * bound after it is set.
 */
package com.zalvino.flight.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalvino.flight.R;
import com.zalvino.flight.domain.calendar.CalendarDay;
import com.zalvino.flight.utils.DateUtils;
import com.zalvino.flight.utils.ListUtils;
import com.zalvino.flight.utils.PriceFormatter;
import com.lantalio.tools.log.QLog;

import java.util.Calendar;
import java.util.List;

/**
 * 日历适配器
 */
public class CalendarAdapter extends RecyclerView.Adapter<CalendarViewHolder> {
    /**
     * Held by reference, not copied; getItemCount dereferences it directly, so it must be non-null
     * before the RecyclerView first asks for the count.
     */
    private List<CalendarDay> dates;
    private LayoutInflater inflater;
    private final Context context;
    OnDateClickListener listener;

    public void setListener(OnDateClickListener listener) {
        this.listener = listener;
    }

    public CalendarAdapter(final Context context, List<CalendarDay> dates) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.dates = dates;
    }

    public void setDates(List<CalendarDay> dates) {
        this.dates = dates;
        notifyDataSetChanged();
    }

    /**
     * 返回第一个状态为17的日期位置，没有则返回0
     */
    public int findTodayPosition() {
        // The default 0 is returned both for a null or empty list and when no day has state 17, so
        // a match at index 0 looks the same as no match.
        int position = 0;
        if (!ListUtils.isEmpty(dates)) {
            int length = dates.size();
            for (int i = 0; i < length; i++) {
                // Stops at the first match: for states [5, 17, 17] the result is 1.
                if(dates.get(i).getState()==17){
                    position = i;
                    QLog.v("calender="+position);
                    break;
                }
            }
        }
        return position;
    }

    @Override
    public int getItemCount() {
        return dates.size();
    }

    @Override
    public CalendarViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_flight_calendar, parent, false);
        CalendarViewHolder holder = new CalendarViewHolder(view);
        holder.weekText = (TextView) view.findViewById(R.id.week);
        holder.dateText = (TextView) view.findViewById(R.id.date);
        holder.priceText = (TextView) view.findViewById(R.id.price);
        return holder;
    }

    @Override
    public void onBindViewHolder(final CalendarViewHolder holder, final int position) {
        final CalendarDay day = dates.get(position);
        final Calendar calendar = day.calendar;
        String weeK = DateUtils.getWeekday(calendar);
        String date = DateUtils.format(calendar, "MM-dd");
        // Both branches set all three colours because holders are recycled; without the else
        // branch, a row reused from a state-17 day would keep the highlight.
        if(day.getState()==17){
            holder.weekText.setTextColor(context.getResources().getColor(R.color.flight_main));
            holder.dateText.setTextColor(context.getResources().getColor(R.color.flight_main));
            holder.priceText.setTextColor(context.getResources().getColor(R.color.flight_main));
        }else{
            holder.priceText.setTextColor(context.getResources().getColor(R.color.flight_dark_text));
            holder.weekText.setTextColor(context.getResources().getColor(R.color.flight_dark_text));
            holder.dateText.setTextColor(context.getResources().getColor(R.color.flight_dark_text));
        }

        holder.weekText.setText(weeK);
        holder.dateText.setText(date);
        //价格大于0时才显示
        if (PriceFormatter.parseDouble(day.label) > 0.0) {
            holder.priceText.setText(context.getString(R.string.flight_yuan)+PriceFormatter.format(day.label));
        } else {
            holder.priceText.setText("");
        }

        // The handler captures the day and position bound here, and is attached only if a listener
        // already exists at bind time.
        if (listener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onDateClick(holder.itemView, day, position);
                }
            });
        }
    }
}
