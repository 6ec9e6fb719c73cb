/*
 * Callbacks a hybrid view makes as a page loads: JS prompts, start and stop, load errors with
 * their code and failing URL, and the page title.
 */
package com.lantalio.hy.context;

import android.view.View;

/**
 * Hears the page's load steps.
 */
public interface WebViewStateListener {

    void onJsPrompt(View view, String message);

    void onPageStarted(View view, String url);

    void onPageStopped(View view, String url);

    void onReceivedError(View view, int errorCode, String description, String failingUrl);

    void onReceivedTitle(View view, String title);
}
