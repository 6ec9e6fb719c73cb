package com.zalvino.flight.utils;

import com.lantalio.core.basectx.application.QApplication;

import java.util.Arrays;

/**
 * Text from a format and its arguments: data[0] is a format string or a string resource id.
 */
public class ArgsFormatter {

    public static Object format(Object[] data) {
        if (data == null || data.length == 0) {
            return "";
        }
        Object[] args = Arrays.copyOfRange(data, 1, data.length);
        if (data[0] instanceof Integer) {
            return QApplication.getContext().getString((Integer) data[0], args);
        }
        return String.format(String.valueOf(data[0]), args);
    }
}
