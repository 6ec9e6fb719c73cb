/*
 * Presents grouped city query results as a sectioned list. loadCities fetches groups of titled
 * city lists, and notifyDataSetChanged copies them into displayGroups, which every count, lookup
 * and section method walks by summing group sizes. Flat positions run through the groups in order,
 * so a position is mapped to a group by subtracting the sizes of the earlier groups. Rows show a
 * checkmark for the city whose nameSearch equals the CityOption's chosen value, extra code and
 * country lines when the show type is 2, and a divider except on a group's last row. loadCities
 * must run and then notifyDataSetChanged before any rows appear.
 */
package com.zalvino.flight.adapter;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvino.flight.R;
import com.lantalio.framework.suggestion.Pair;
import com.zalvino.flight.adapter.baseAdapter.suggest.SectionAdapter;
import com.zalvino.flight.app.FlightApplication;
import com.zalvino.flight.domain.city.CityOption;
import com.zalvino.flight.domain.city.CityQuery;
import com.zalvino.flight.utils.ListUtils;
import com.zalvino.flight.view.IFView;

import java.util.ArrayList;
import java.util.List;

public class CitySuggestAdapter extends SectionAdapter<CityQuery> {
    /**
     * groups holds the raw query result; displayGroups is what all position math reads, and it
     * starts empty, so the list shows nothing until notifyDataSetChanged.
     */
    private List<Pair<String, List<CityQuery>>> groups;//原始数据
    private List<Pair<String, List<CityQuery>>> displayGroups = new ArrayList<>();//展示用数据,会变化
    private CityOption cityOption;
    private int showType;
    private final LayoutInflater inflater;


    @Override
    public CityQuery getItem(int position) {
        return getCityAt(position);
    }

    @Override
    public Object[] getSections() {
        return getSectionTitles();
    }

    public CitySuggestAdapter() {
        inflater = LayoutInflater.from(FlightApplication.getInstance());
    }

    /**
     * The field keeps the caller's showType, set before the override below, so rows use the
     * caller's value even when the query uses type 3.
     */
    public void loadCities(int showType, CityOption cityOption) {
        this.cityOption = cityOption;
        this.showType = showType;
        if (!cityOption.isExistFlag(CityOption.SHOW_GANGAOTAI)) {
            showType = 3;//不显示港澳台时固定按类型3查询
        }
        groups = CityQuery.queryByType(showType);
        // A null or empty result posts a long Toast to the main looper, so this method can run on
        // any thread without touching the UI from that thread.
        if (ListUtils.isEmpty(groups)) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(FlightApplication.getInstance(), "数据文件损坏，请按照如下操作恢复：方法1 卸载后重新安装；方法2 在设置-应用程序管理，选中示例出行后清除数据缓存，并重启程序。", Toast.LENGTH_LONG).show();
                }
            });
        }
    }


    @Override
    public void notifyDataSetChanged() {
        // Every refresh resets displayGroups to the full groups list, so anything else placed in
        // displayGroups is replaced on the next notify.
        displayGroups = groups;//默认显示所有数据
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        int count = 0;
        for (int i = 0; i < displayGroups.size(); i++) {
            count += displayGroups.get(i).second.size();
        }
        return count;
    }


    /**
     * Walks the groups while adding up their sizes: with sizes [3, 5], position 4 falls in group 1
     * at index 4 - 3 = 1. Returns null past the last group.
     */
    public CityQuery getCityAt(int position) {
        int startPosition = 0;
        for (int i = 0; i < displayGroups.size(); i++) {
            if (position >= startPosition && position < startPosition + displayGroups.get(i).second.size()) {
                return displayGroups.get(i).second.get(position - startPosition);
            }
            startPosition += displayGroups.get(i).second.size();
        }
        return null;
    }

    /**
     * True only on the final index of a group, which for sizes [3, 5] means positions 2 and 7;
     * used to hide the row divider.
     */
    private boolean isLastInSection(int position) {
        int startPosition = 0;
        for (int i = 0; i < displayGroups.size(); i++) {
            startPosition += displayGroups.get(i).second.size();
            if (position == startPosition - 1) {
                return true;
            } else if (position < startPosition - 1) {
                return false;
            }
        }
        return false;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    protected void bindSectionHeader(View view, int position, boolean displaySectionHeader) {
        if (displaySectionHeader) {
            view.findViewById(R.id.header).setVisibility(View.VISIBLE);
            final TextView lSectionTitle = (TextView) view.findViewById(R.id.header_text);
            lSectionTitle.setText(getSectionTitles()[getSectionForPosition(position)]);
        } else {
            view.findViewById(R.id.header).setVisibility(View.GONE);
        }
    }

    @Override
    public View createItemView(int position, View view, ViewGroup parent) {
        View itemView = view;
        if (null == itemView) {
            // Inflates only when there is no view to reuse; on a recycled row the visibility of
            // the checkmark, subtitles and divider is set again below.
            itemView = inflater.inflate(R.layout.item_flight_search_city, null);
        }
        TextView title = (TextView) itemView.findViewById(R.id.title);
        IFView checkImage = (IFView) itemView.findViewById(R.id.select_city);
        checkImage.setTextColor(itemView.getContext().getResources().getColor(R.color.flight_main));
        CityQuery city = getCityAt(position);
        if (null != city && !TextUtils.isEmpty(city.getDisplayName())) {
            // INVISIBLE, unlike GONE, keeps the checkmark's layout space when it is hidden.
            if (cityOption.chosen != null && cityOption.chosen.equals(city.nameSearch)) {
                checkImage.setVisibility(View.VISIBLE);
            } else {
                checkImage.setVisibility(View.INVISIBLE);
            }
            title.setText(city.getDisplayName());
            TextView subtitle = (TextView) itemView.findViewById(R.id.subtitle1);
            if (showType == 2 && !TextUtils.isEmpty(city.code)) {
                subtitle.setText(city.code);
                subtitle.setVisibility(View.VISIBLE);
            } else {
                subtitle.setVisibility(View.GONE);
            }
            TextView subtitle2 = (TextView) itemView.findViewById(R.id.subtitle2);
            if (showType == 2 && !TextUtils.isEmpty(city.country)) {
                subtitle2.setText(city.country);
                subtitle2.setVisibility(View.VISIBLE);
            } else {
                subtitle2.setVisibility(View.GONE);
            }
            View divide_line = itemView.findViewById(R.id.divide_line);
            if (isLastInSection(position)) {
                divide_line.setVisibility(View.GONE);
            } else {
                divide_line.setVisibility(View.VISIBLE);
            }
        } else {
            title.setText("");
        }

        return itemView;
    }

    @Override
    public void bindView(View v, int position, int alpha) {
        TextView headerView = (TextView) v.findViewById(R.id.header_text);
        String sectionTitle = getSectionTitles()[getSectionForPosition(position)];
        if (headerView != null) {
            headerView.setText(sectionTitle);
            // The alpha argument is shifted into the top byte above fixed RGB values, so alpha 255
            // gives the opaque 0xFF333333 for the text and alpha 0 makes the header fully
            // transparent.
            headerView.setBackgroundColor(alpha << 24 | (0xf2f8fb));
            headerView.setTextColor(alpha << 24 | (0x333333));
        }
    }

    @Override
    public int getPositionForSection(int section) {
        // Clamps the section into range: with sizes [3, 5], section 5 becomes 1 and returns 3;
        // with no groups the loop never runs and 0 is returned.
        if (section < 0) {
            section = 0;
        }
        if (section >= displayGroups.size()) {
            section = displayGroups.size() - 1;
        }
        int startPosition = 0;
        for (int i = 0; i < displayGroups.size(); i++) {
            if (section == i) {
                return startPosition;
            }
            startPosition += displayGroups.get(i).second.size();
        }
        return 0;
    }

    @Override
    public int getSectionForPosition(int position) {
        int startPosition = 0;
        for (int i = 0; i < displayGroups.size(); i++) {

            if (position >= startPosition && position < startPosition + displayGroups.get(i).second.size()) {
                return i;
            }
            startPosition += displayGroups.get(i).second.size();
        }
        // Returns -1 when the position lies outside every group.
        return -1;
    }


    /**
     * Built fresh on each call from the first element of each group in display order, so title i
     * matches section i.
     */
    public String[] getSectionTitles() {
        String[] sectionTitles = new String[displayGroups.size()];
        for (int i = 0; i < displayGroups.size(); i++) {
            Pair group = displayGroups.get(i);
            sectionTitles[i] = (String) group.first;
        }
        return sectionTitles;
    }

    public List<Pair<String, List<CityQuery>>> getDisplayGroups() {
        return displayGroups;
    }
}
