package com.zalvino.flight.utils;

public class NameUtils {

    /** A passport name must be pinyin or English: letters and spaces only. */
    public static boolean isInvalidPassportName(String name) {
        return name == null || !name.trim().matches("[A-Za-z][A-Za-z ]*");
    }
}
