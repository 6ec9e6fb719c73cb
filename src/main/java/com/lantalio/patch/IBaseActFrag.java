/*
 * Declares the services that patch screens, whether an activity or a fragment, give to code that
 * drives them: starting and returning from activities, opening web pages, sharing, alerts, toasts,
 * error tips and request progress. Callers can use these without knowing which kind of screen they
 * hold, and getContext, getHandler, getTaskCallback and getV4FragmentManager expose what requests
 * and dialogs need.
 */
package com.lantalio.patch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.lantalio.patch.task.IServiceMap;
import com.lantalio.patch.task.NetworkParam;
import com.lantalio.patch.task.PatchTaskCallback;

/**
 * What patch screens offer, whether an activity (BaseActivity) or a fragment (BaseFragment):
 * navigation, share, dialogs, toasts, tips and the blocking progress of requests.
 */
public interface IBaseActFrag {

    /** Requests of these keys share one progress dialog, closed when the last one ends. */
    void addMergeServiceMap(IServiceMap... mergeServiceMapArr);

    void qStartActivity(Intent intent);

    void qStartActivity(Class<? extends Activity> cls);

    void qStartActivity(Class<? extends Activity> cls, Bundle bundle);

    void qStartActivityForResult(Class<? extends Activity> className, Bundle bundle, int requestCode);

    /**
     * Sets the result, with the bundle as extras, and finishes the screen.
     */
    void qBackForResult(int resultCode, Bundle bundle);

    void qBackToActivity(Class<? extends Activity> cls, Bundle bundle);

    void qOpenWebView(String url);

    void qOpenWebView(String url, String title, int edition, boolean visibleToolButton);

    void qStartShareActivity(String title, String content);

    void qStartShare(String title, String content, String url, Bitmap bmp);

    void qStartImageShare(String content, Uri uri);

    void qShowAlertMessage(String title, String message);

    void processAgentPhoneCall(String tel);

    void showToast(String msg);

    /**
     * BaseActivity returns itself.
     */
    Context getContext();

    FragmentManager getV4FragmentManager();

    Handler getHandler();

    /**
     * The callback that requests are started with; BaseActivity's retry dialog sends the failed
     * request through it again.
     */
    PatchTaskCallback getTaskCallback();

    void onShowProgress(NetworkParam param);

    /**
     * Takes the request's param rather than a tag, so the implementation can decide whether a
     * merged dialog should stay open.
     */
    void onCloseProgress(NetworkParam param);

    void showErrorTip(EditText errorEdit, String message);

    PopupWindow showTipView(View view);
}
