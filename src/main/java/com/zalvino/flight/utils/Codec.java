package com.zalvino.flight.utils;

import android.util.Base64;

/**
 * Encodes the app's own history files (ObjectFileStore) as text and back.
 */
public class Codec {

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.NO_WRAP);
    }
}
