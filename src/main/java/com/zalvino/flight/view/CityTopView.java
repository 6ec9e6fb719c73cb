/*
 * Builds a vertical index grid from a map of section titles to item lists. Each entry becomes a
 * title row followed by rows of three equal-width cells, and the list is padded with invisible
 * placeholders so every row has three cells. Each cell shows either a CityQuery search name or a
 * fuzzy destination name and carries that item as its tag. Each title records its top edge during
 * layout, and getTitleOffset returns that value so a caller can scroll to a section; getTitles
 * lists the section keys in the same order.
 */
package com.zalvino.flight.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvino.flight.R;
import com.zalvino.flight.domain.city.CityQuery;
import com.zalvino.flight.domain.response.FuzzyDestinationResult;
import com.zalvino.flight.utils.display.DimensionUtil;
import com.zalvino.flight.utils.tools.EmptyUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import com.zalvino.flight.domain.response.FuzzyDestinationResult$FuzzyDest;

public class CityTopView<T> extends LinearLayout {

    public TextView locateView;
    private List<TextView> titleViews;
    /**
     * Top edge of each title within this layout, indexed in map iteration order; every entry stays
     * 0 until the titles have been laid out.
     */
    int[] titleOffsets;

    private ArrayList<CharSequence> titles;

    public CityTopView(Context context) {
        this(context, true);
    }

    /**
     * When isChildMode is true, a right padding equal to the left one is added; otherwise the
     * right edge has none. The params are AbsListView ones, which a ListView needs for its child
     * views.
     */
    public CityTopView(Context context, boolean isChildMode) {
        super(context);
        setBackgroundColor(getResources().getColor(2131492906));
        setOrientation(LinearLayout.VERTICAL);
        setClickable(false);
        setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        int cRightPadding = isChildMode ? DimensionUtil.toPxInt(30)
                : 0;
        setPadding(DimensionUtil.toPxInt(30), 0,
                cRightPadding,
                DimensionUtil.toPxInt(30));
    }

    /**
     * Rebuilds all children on each call. On null or empty data the view is left empty, and titles
     * and titleOffsets keep their values from the previous non-empty call. Sections appear in the
     * map's iteration order, and clickListener is attached to every cell.
     */
    public void setData(Map<CharSequence, List<T>> data, OnClickListener clickListener, String selected) {
        removeAllViews();
        if (EmptyUtils.isNotEmpty(data)) {

            // 遍历每个cell
            titleViews = new ArrayList<TextView>();
            titleOffsets = new int[data.size()];
            titleOffsets[0] = 0;
            Iterator<Map.Entry<CharSequence, List<T>>> iterator = data.entrySet()
                    .iterator();
            LinearLayout.LayoutParams contentLp = new LinearLayout.LayoutParams(0,
                    LayoutParams.MATCH_PARENT, 1.0f);
            contentLp.setMargins(0, 0, DimensionUtil.toPxInt(30), 0);
            while (iterator.hasNext()) {
                // 每行包括首字母标题及对应的城市列表
                Map.Entry<CharSequence, List<T>> entry = iterator.next();
                CharSequence key = entry.getKey();

                // The index is captured per title so each anonymous TextView writes its own slot
                // of titleOffsets.
                final int titleIndex = titleViews.size();
                // Records the title's top so the list can scroll to it
                TextView titleView = new TextView(getContext()) {
                    @Override
                    protected void onLayout(boolean changed, int left, int top,
                                            int right, int bottom) {
                        super.onLayout(changed, left, top, right, bottom);
                        titleOffsets[titleIndex] = top;
                    }
                };
                titleView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                        LayoutParams.WRAP_CONTENT));
                titleView.setText(key);
                titleView.setTextColor(0xFF333333);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensionUtil.toPx(28));
                titleView.setGravity(Gravity.CENTER_VERTICAL);
                titleView.setPadding(0, DimensionUtil.toPxInt(20), 0, 0);
                addView(titleView);
                titleViews.add(titleView);

                List<T> venderInfoList = entry.getValue();

                // 填补非三个城市的集合
                int size = 3 - venderInfoList.size() % 3;
                if (size != 3)
                    for (int i = 0; i < size; i++)
                        venderInfoList.add(null);

                // 所有的cell
                LinearLayout cellLayout = null;
                LinearLayout.LayoutParams cellParam = new LinearLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT, DimensionUtil.toPxInt(70));
                cellParam.setMargins(0, DimensionUtil.toPxInt(30), 0, 0);
                for (int i = 0; i < venderInfoList.size(); i++) {
                    // A new row starts at indexes 0, 3, 6 and so on, so each row holds three
                    // consecutive items; every row shares one params object giving a height of 70
                    // and a top margin of 30, both passed through DimensionUtil.
                    if (i % 3 == 0) {
                        cellLayout = new LinearLayout(getContext());
                        addView(cellLayout, cellParam);
                    }
                    TextView cellView = new TextView(getContext());
                    cellView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                            DimensionUtil.toPx(30));
                    cellView.setGravity(Gravity.CENTER);
                    cellView.setMaxLines(2);
                    cellView.setPadding(0, -DimensionUtil.toPxInt(1), 0,
                            0);
                    cellView.setLineSpacing(-DimensionUtil.toPx(1), 1);
                    cellView.setOnClickListener(clickListener);
                    cellView.setBackgroundResource(2130837595);
                    // The same weighted params, width 0 and weight 1 with a right margin of 30,
                    // are shared by all cells, so each cell takes a third of what is left of its
                    // row.
                    cellView.setLayoutParams(contentLp);
                    cellView.setEllipsize(TextUtils.TruncateAt.END);

                    // Null padding slots and unknown item types become invisible "?" cells, which
                    // still hold their third of the row so visible cells line up across rows.
                    if(EmptyUtils.isEmpty(venderInfoList.get(i))){
                        cellView.setText("?");
                        cellView.setVisibility(INVISIBLE);

                    }else if (venderInfoList.get(i) instanceof CityQuery) {
                        CityQuery info = (CityQuery) venderInfoList.get(i);
                        if (TextUtils.isEmpty(info.nameSearch)){
                            cellView.setVisibility(INVISIBLE);
                        }else {
                            cellView.setText(info.nameSearch);
                            cellView.setTag(info);
                            // Only the first item under the "定位" key becomes locateView; it starts
                            // disabled and is tagged under R.id.viewTag with TRUE.
                            if (i == 0 && "定位".equals(key)) {
                                locateView = cellView;
                                locateView.setTag(R.id.viewTag, Boolean.TRUE);
                                locateView.setEnabled(false);
                            }
                        }
                    }else if(venderInfoList.get(i) instanceof FuzzyDestinationResult$FuzzyDest){
                        FuzzyDestinationResult$FuzzyDest info = (FuzzyDestinationResult$FuzzyDest) venderInfoList.get(i);
                        cellView.setText(info.name);
                        cellView.setTag(info);
                    }else {
                        cellView.setText("?");
                        cellView.setVisibility(INVISIBLE);
                    }

                    cellView.setTextColor(getResources().getColorStateList(
                            2131493069));
                    // Selection matches on the displayed text, so every cell whose text equals
                    // selected is marked, in any section; a null selected marks none.
                    if (cellView.getText().toString().equals(selected)) {
                        cellView.setSelected(true);
                    } else {
                        cellView.setSelected(false);
                    }
                    cellLayout.addView(cellView);
                }

            }

            // 设置标题数据
            titles = new ArrayList<CharSequence>(titleViews.size());
            for (int i = 0; i < titleViews.size(); i++)
                titles.add(titleViews.get(i).getText());
        }
    }

    /**
     * The top is returned negated, for use as a scroll offset. It is 0 until layout has run, and
     * index must be below the section count from the last non-empty setData.
     */
    public int getTitleOffset(int index) {
        return -titleOffsets[index];
    }

    public ArrayList<CharSequence> getTitles() {
        return titles;
    }

}
