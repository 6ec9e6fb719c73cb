package com.lantalio.react.modules.alert.entity;

/**
 * 对话框的按钮：JS 传入的序号和文字
 */
public class SimpleButton {
    private final int position;
    private final String text;

    public SimpleButton(int position, String text) {
        this.position = position;
        this.text = text;
    }

    public int getPosition() {
        return position;
    }

    @Override
    public String toString() {
        return text;
    }
}
