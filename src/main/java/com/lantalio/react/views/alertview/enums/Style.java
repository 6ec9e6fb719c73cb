package com.lantalio.react.views.alertview.enums;

/**
 * ActionSheet 从底部弹出，Alert 居中
 */
public enum Style {
    ActionSheet,
    Alert
}
