package com.zalvino.flight.utils;

import android.net.Uri;

import java.util.HashMap;

public class IntentUtils {

    /** The query parameters of a URI, decoded; the last value of a repeated name wins. */
    public static HashMap<String, String> splitParams(Uri uri) {
        HashMap<String, String> params = new HashMap<String, String>();
        String query = uri != null && uri.isHierarchical() ? uri.getEncodedQuery() : null;
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                // decoded as getQueryParameter decodes ('+' is a space); a later value replaces an earlier one
                params.put(Uri.decode(eq < 0 ? pair : pair.substring(0, eq)),
                        eq < 0 ? "" : Uri.decode(pair.substring(eq + 1).replace('+', ' ')));
            }
        }
        return params;
    }
}
