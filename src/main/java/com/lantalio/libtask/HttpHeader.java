/*
 * Keeps header lines as an ordered list of name/value pairs that may repeat a name. Lines can be
 * built from a map, appended, merged and replaced by name, then read back in order.
 */
package com.lantalio.libtask;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * HTTP header lines in their order; a name may stand more than once.
 */
public class HttpHeader {

    private final List<AbstractMap.SimpleEntry<String, String>> headers = new ArrayList<AbstractMap.SimpleEntry<String, String>>();

    public HttpHeader() {
    }

    public HttpHeader(Map<String, ?> headers) {
        if (headers != null) {
            for (Map.Entry<String, ?> entry : headers.entrySet()) {
                // Each value is turned into text with String.valueOf, so a null value becomes the
                // text "null".
                addHeader(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
    }

    public void addHeader(String name, String value) {
        headers.add(new AbstractMap.SimpleEntry<String, String>(name, value));
    }

    /**
     * Replaces every line of the name by one.
     */
    public void setHeader(String name, String value) {
        // Walks backwards so that removing an entry does not skip the next one. Names match
        // ignoring case, and the new line goes at the end.
        for (int i = headers.size() - 1; i >= 0; i--) {
            if (headers.get(i).getKey().equalsIgnoreCase(name)) {
                headers.remove(i);
            }
        }
        addHeader(name, value);
    }

    public void addHeaders(HttpHeader other) {
        headers.addAll(other.headers);
    }

    public Iterable<AbstractMap.SimpleEntry<String, String>> getHeaders() {
        // Gives the list itself, not a copy.
        return headers;
    }
}
