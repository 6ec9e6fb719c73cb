/*
 * Indexed item source; WheelView draws each item through String.valueOf.
 */
package com.lantalio.react.views.picker.wheel;

/**
 * WheelView 的数据
 */
public interface WheelAdapter {
    int getItemsCount();

    Object getItem(int index);

    int indexOf(Object o);
}
