package com.lantalio.hy.hywebview;

/**
 * The web view engine of this version of the framework.
 */
public interface HyIWebViewV1 extends HyIWebView {
}
