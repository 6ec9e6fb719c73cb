package com.zalvino.flight.utils;

import android.net.Uri;

import java.util.HashMap;

public class IntentUtils {

    /** The query parameters of a URI, decoded; the last value of a repeated name wins. */
    public static HashMap<String, String> splitParams1(Uri uri) {
        HashMap<String, String> params = new HashMap<String, String>();
        if (uri != null && uri.isHierarchical()) {
            for (String name : uri.getQueryParameterNames()) {
                params.put(name, uri.getQueryParameter(name));
            }
        }
        return params;
    }
}
