/*
 * Extends the base title bar by appending a full-size HyPRWebView to rootLinear, and returns
 * rootLinear itself as the fragment's view instead of the base class result.
 */
package com.lantalio.hy.debug.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lantalio.hy.hywebview.HyPRWebView;

/**
 * 显示网页，标题和地址取自 Intent 的 title、url
 */
public class DebugSchemaFragment extends DebugBaseFragment {

    /**
     * Intent extra keys. They are public and non-final.
     */
    public static String URL = "url";
    public static String TITLE = "title";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        Intent intent = getActivity().getIntent();
        setTitleText(intent.getStringExtra(TITLE));
        HyPRWebView mWebView = new HyPRWebView(getActivity());
        // MATCH_PARENT in both directions lets the web view take the space below the title bar.
        rootLinear.addView(mWebView,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        mWebView.loadUrl(intent.getStringExtra(URL));
        return rootLinear;
    }



}
