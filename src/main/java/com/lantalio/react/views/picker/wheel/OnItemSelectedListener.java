/*
 * Callback receiving the newly selected item's index within the adapter.
 */
package com.lantalio.react.views.picker.wheel;

/**
 * 滚动停在新的一项时回调
 */
public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
