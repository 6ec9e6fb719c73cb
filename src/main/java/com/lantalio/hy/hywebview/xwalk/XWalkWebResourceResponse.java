/*
 * Extends the platform WebResourceResponse with its own status code, reason phrase and header map,
 * kept in fields that the overridden getters return. A response built with the three-argument
 * constructor starts as 200 OK with an empty header map. The six-argument constructor stores all
 * three values as given, without checks. Only setStatusCodeAndReasonPhrase validates its input.
 */
package com.lantalio.hy.hywebview.xwalk;

import android.annotation.TargetApi;
import android.os.Build;
import android.webkit.WebResourceResponse;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class XWalkWebResourceResponse extends WebResourceResponse {

    private int mStatusCode = 200;

    private String mReasonPhrase = "OK";

    /**
     * Starts as a fresh empty HashMap; setResponseHeaders and the full constructor replace the
     * reference with the caller's map, so later changes to that map show through
     * getResponseHeaders.
     */
    private Map<String, String> mResponseHeaders = new HashMap<String, String>();

    public XWalkWebResourceResponse(String mimeType, String encoding,
            InputStream data) {
        super(mimeType, encoding, data);
    }

    public XWalkWebResourceResponse(String mimeType, String encoding, InputStream data, int statusCode,
            String reasonPhrase, Map<String, String> responseHeaders) {
        super(mimeType, encoding, data);
        this.mStatusCode = statusCode;
        this.mReasonPhrase = reasonPhrase;
        this.mResponseHeaders = responseHeaders;
    }

    @Override
    public void setStatusCodeAndReasonPhrase(int statusCode,
            String reasonPhrase) {
        // Accepted codes are 100–299 and 400–599: 204 and 404 pass, while 99, 302 and 600 throw.
        // All checks run before any field is written, so a rejected call leaves the previous
        // status and phrase in place.
        if (statusCode < 100) {
            throw new IllegalArgumentException(
                    "statusCode can't be less than 100.");
        }
        if (statusCode > 599) {
            throw new IllegalArgumentException("statusCode can't be greater than 599.");
        }
        if (statusCode > 299 && statusCode < 400) {
            throw new IllegalArgumentException("statusCode can't be in the [300, 399] range.");
        }
        if (reasonPhrase == null) {
            throw new IllegalArgumentException("reasonPhrase can't be null.");
        }
        // A phrase of only spaces is rejected here; an accepted phrase is stored with its original
        // surrounding spaces, because the trim is used only for this test.
        if (reasonPhrase.trim().isEmpty()) {
            throw new IllegalArgumentException("reasonPhrase can't be empty.");
        }
        // Any char above 127 fails, so "Not Found" passes while a phrase containing an accented
        // letter throws.
        for (int i = 0; i < reasonPhrase.length(); i++) {
            if (reasonPhrase.charAt(i) > 127) {
                throw new IllegalArgumentException("reasonPhrase can't contain non-ASCII characters.");
            }
        }
        this.mStatusCode = statusCode;
        this.mReasonPhrase = reasonPhrase;
    }


    @Override
    public int getStatusCode() {
        return this.mStatusCode;
    }

    @Override
    public String getReasonPhrase() {
        return this.mReasonPhrase;
    }

    @Override
    public void setResponseHeaders(Map<String, String> headers) {
        this.mResponseHeaders = headers;
    }

    @Override
    public Map<String, String> getResponseHeaders() {
        return this.mResponseHeaders;
    }
}
