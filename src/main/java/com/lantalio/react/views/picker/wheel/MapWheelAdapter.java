package com.lantalio.react.views.picker.wheel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The simplest Adapter object for wheel view with <T,V> pair data.
 *
 */
public class MapWheelAdapter<T, V> implements WheelAdapter {

    // items
    private Map<T, V> items = new LinkedHashMap<T, V>();

    private List<T> keyList = new ArrayList<>();

    private List<V> valueList = new ArrayList<>();

    // length
    private int length;

    /**
     * Constructor
     * Creates new adapter with specified items
     *
     * @param items the map items
     */
    public MapWheelAdapter(Map<T, V> items) {
        // The item count is fixed here and the key and value lists are built only once, so later
        // changes to the map are not seen.
        this.items = items;
        this.length = items.size();
        convertDate(items);
    }

    @Override
    public int getItemsCount() {
        return length;
    }

    @Override
    public Object getItem(int index) {
        if (index >= 0 && index < items.size()) {
            // The index follows the given map's iteration order.
            return keyList.get(index);
        }
        // An out-of-range index yields an empty string instead of throwing.
        return "";
    }

    @Override
    public int indexOf(Object o) {
        // Returns -1 when the key is absent.
        return keyList.indexOf(o);
    }

    /**
     * 将map转换为key数组和value数的形式
     * @param items
     */
    public void convertDate(Map<T, V> items){
        if (items != null){
            Iterator<T> iterator = items.keySet().iterator();
            while (iterator.hasNext()){
                T key = iterator.next();
                // Keys and values are added in the same pass, so index i in both lists refers to
                // the same entry.
                keyList.add(key);
                valueList.add(items.get(key));
            }
        }
    }

}
