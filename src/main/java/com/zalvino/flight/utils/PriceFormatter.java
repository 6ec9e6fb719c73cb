package com.zalvino.flight.utils;

import java.math.BigDecimal;

/**
 * 价格的显示与解析，以及联系人手机号、姓名的校验
 */
public class PriceFormatter {

    /** 1200.0 -> "1200", 1200.50 -> "1200.5" */
    public static String format(double price) {
        return new BigDecimal(String.valueOf(price)).stripTrailingZeros().toPlainString();
    }

    /** A text that is not a number is returned as it is. */
    public static String format(String price) {
        if (price == null) {
            return "";
        }
        try {
            return format(Double.parseDouble(price.trim()));
        } catch (NumberFormatException e) {
            return price;
        }
    }

    /** 0 for an empty or non-numeric text */
    public static double parseDouble(String text) {
        if (text == null) {
            return 0;
        }
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** 11 digits starting with 1 */
    public static boolean isMobileNumber(String text) {
        return text != null && text.matches("1\\d{10}");
    }

    /**
     * 1 empty, 2 starts or ends with "/", 3 characters other than 汉字, letters, space and "/",
     * 4 too short (one character), 0 valid.
     */
    public static int checkName(String name) {
        if (name == null || name.trim().length() == 0) {
            return 1;
        }
        String n = name.trim().replace('／', '/');
        if (n.startsWith("/") || n.endsWith("/")) {
            return 2;
        }
        if (!n.matches("[\\u4e00-\\u9fa5A-Za-z /]+")) {
            return 3;
        }
        if (n.length() < 2) {
            return 4;
        }
        return 0;
    }
}
