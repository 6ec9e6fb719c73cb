package com.lantalio.hy.filter;

import android.view.View;

import com.lantalio.hy.util.QunarWebResourceResponse;

/**
 * Sees each link the page follows and each resource it requests.
 */
public interface IFilter {

    /** true: the link is handled, the page does not follow it */
    boolean shouldOverrideUrlLoading(View webView, String url);

    /** the answer for the resource, or null to let the web view load it; baseUrl is the page's */
    QunarWebResourceResponse shouldInterceptRequest(View webView, String url, String baseUrl);
}
