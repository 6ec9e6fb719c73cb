/*
 * Subclass of the platform WebResourceResponse that adds no behaviour. One constructor takes only
 * type, encoding and data; the other also takes status, reason phrase and headers, and both pass
 * straight to the superclass.
 */
package com.lantalio.hy.util;

import android.webkit.WebResourceResponse;

import java.io.InputStream;
import java.util.Map;

/**
 * A filter's answer for a resource: the platform's WebResourceResponse.
 */
public class QunarWebResourceResponse extends WebResourceResponse {

    public QunarWebResourceResponse(String mimeType, String encoding, InputStream data) {
        super(mimeType, encoding, data);
    }

    public QunarWebResourceResponse(String mimeType, String encoding, int statusCode, String reasonPhrase,
                                    Map<String, String> responseHeaders, InputStream data) {
        super(mimeType, encoding, statusCode, reasonPhrase, responseHeaders, data);
    }
}
