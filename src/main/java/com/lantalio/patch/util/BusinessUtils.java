package com.lantalio.patch.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * Checks on business data entered by the user.
 */
public class BusinessUtils {

    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String ID_CHECK_CODES = "10X98765432";

    /**
     * An 18-character resident ID number: 17 digits whose 7th to 14th form a real birth date, then
     * the check code of the weighted sum of the 17 digits mod 11 (x or X for 10).
     */
    public static boolean isIdCard(String number) {
        if (number == null || !number.matches("^[0-9]{17}[0-9xX]$")) {
            return false;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        format.setLenient(false);
        try {
            format.parse(number.substring(6, 14));
        } catch (ParseException e) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (number.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        return Character.toUpperCase(number.charAt(17)) == ID_CHECK_CODES.charAt(sum % 11);
    }
}
