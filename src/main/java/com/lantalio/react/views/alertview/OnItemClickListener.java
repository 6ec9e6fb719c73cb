/*
 * Click callback giving the item and its position in the source list.
 */
package com.lantalio.react.views.alertview;

/**
 * AlertView 按钮点击
 */
public interface OnItemClickListener<T> {
    void onItemClick(int position, T item);
}
