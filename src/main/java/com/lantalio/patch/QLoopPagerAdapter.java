/*
 * Pages through a data list with fragments and, when looping is enabled and there are at least two
 * items, adds one extra page at each end so a pager can wrap around. The extra first page shows
 * the last item and the extra last page shows the first. getItem maps each pager position back to
 * a list index through getRealPosition and hands that element to the subclass's newItem to build
 * the fragment.
 */
package com.lantalio.patch;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

/**
 * 用于实现Viewpager的无限滑动效果(Fragment版)
 */
public abstract class QLoopPagerAdapter<T> extends FragmentStatePagerAdapter {

    protected final ArrayList<T> datas;

    protected boolean loopAble;

    public QLoopPagerAdapter(FragmentManager fm, ArrayList<T> list, boolean canLoop) {
        super(fm);
        datas = list;
        loopAble = canLoop;
    }

    public boolean loopAble() {
        return loopAble;
    }

    @Override
    public Fragment getItem(int position) {
        return newItem(datas.get(getRealPosition(position)));
    }

    /**
     * Example with three items and looping on: getCount is 5, position 0 maps to index 2, position
     * 4 maps to index 0, and positions 1 to 3 map to indexes 0 to 2. With looping off, or with at
     * most one item, the position is returned unchanged.
     */
    public int getRealPosition(int position) {
        if (!loopAble || getRealCount() <= 1) {
            return position;
        }
        if (position == 0) {
            position = datas.size() - 1;
        } else if (position == datas.size() + 1) {
            position = 0;
        } else {
            position--;
        }
        return position;
    }

    @Override
    public int getCount() {
        int realCount = getRealCount();
        return loopAble && realCount > 1 ? realCount + 2 : realCount;
    }

    public int getRealCount() {
        return datas == null ? 0 : datas.size();
    }

    public abstract Fragment newItem(T t);
}
