package com.lantalio.react.modules.storage;

/**
 * 数值装箱
 */
public class QNumber {
    public static Integer obtain(int value) {
        return Integer.valueOf(value);
    }

    public static Float obtain(float value) {
        return Float.valueOf(value);
    }

    public static Double obtain(double value) {
        return Double.valueOf(value);
    }
}
