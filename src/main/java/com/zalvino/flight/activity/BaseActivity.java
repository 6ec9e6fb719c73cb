/*
 * Base class for the app's screens. onCreate builds a Handler that dispatches through an
 * ActivityHandlerCallback wrapped around whatever createHandlerCallback returns, and sets extras
 * from the saved state or the launching intent, never leaving it null. Both setContentView
 * overloads go through applyContentView, which fits the view to the system windows and runs
 * ViewInjector. Network requests use that handler: a failed blocking request can be retried from a
 * dialog, and onDestroy passes the handler to ConnectionHelper.cancelRequests. Helper methods
 * build intents from a class plus an optional Bundle, and finish plays an exit animation chosen by
 * transitionType.
 */
package com.zalvino.flight.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Instrumentation;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Toast;

import com.zalvino.flight.analytics.Analytics;
import com.zalvino.flight.net.ConnectionHelper;
import com.zalvino.flight.net.NetworkCallback;
import com.zalvino.flight.net.NetworkParam;
import com.zalvino.flight.net.Request;
import com.zalvino.flight.utils.ActivityHandlerCallback;
import com.zalvino.flight.utils.ActivityStarter;
import com.zalvino.flight.utils.CallbackHandler;
import com.zalvino.flight.utils.LogUtil;
import com.zalvino.flight.utils.recycler.ActivityRecycler;
import com.zalvino.flight.utils.inject.ViewInjector;
import com.zalvino.flight.view.LoadingView;
import com.zalvino.flight.view.TitleBarCenterItem;
import com.zalvino.flight.view.TitleBarItem;
import com.zalvino.flight.view.TitleBarNew;

public abstract class BaseActivity extends FragmentActivity implements
        View.OnClickListener, View.OnLongClickListener, AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener, NetworkCallback, ActivityStarter {

    /**
     * Picks the exit animation in finish(): 1 and 2 each get their own, and any other value gets
     * the default. Subclasses set it in onCreate; the calendar and city screens use 1.
     */
    public int transitionType = 0;

    /**
     * Created in onCreate, so it is null until super.onCreate has run. Requests are started on it
     * and cancelled through it in onDestroy.
     */
    protected Handler handler;

    /**
     * Kept only so onDestroy can release it.
     */
    private CallbackHandler callbackHandler;

    /**
     * Never null once onCreate has run. onSaveInstanceState copies it into the saved state, so
     * values written here come back as extras after the activity is recreated.
     */
    protected Bundle extras;

    private LoadingView loadingView;

    public TitleBarNew titleBar;

    @Override
    public Context getContext() {
        return this.getActivity();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses that want messages override createHandlerCallback. The default returns null,
        // so only the wrapper's own handling applies.
        handler = new Handler(callbackHandler = new ActivityHandlerCallback(this, createHandlerCallback()));
        // On recreation the saved Bundle replaces the intent extras. The saved Bundle already
        // holds everything extras held, because onSaveInstanceState copied it there.
        extras = savedInstanceState == null ? getIntent().getExtras() : savedInstanceState;
        // An empty Bundle takes the place of missing extras, so subclasses can call extras.getX
        // without a null check.
        if (extras == null) {
            extras = new Bundle();
        }
        // 沉淨式狀態列
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    public void back(View v) {
        finish();
    }

    public void applyContentView(View v, boolean injectViews) {
        v.setBackgroundResource(2130837842);
        // Fitting system windows is available from API 14. It keeps the content out from under the
        // translucent status bar requested in onCreate.
        if (v != null && Build.VERSION.SDK_INT >= 14) {
            v.setFitsSystemWindows(true);
        }
        super.setContentView(v);
        if (injectViews) {
            ViewInjector.inject(this);
        }
    }

    @Override
    public void finish() {
        super.finish();

        // An enter animation of 0 means only the closing screen animates.
        if (transitionType == 1) {
            overridePendingTransition(0, 2130968590);
        } else if (transitionType == 2) {
            overridePendingTransition(0, 2130968592);
        } else {
            overridePendingTransition(0, 2130968610);
        }
    }

    public void inflateContentView(int layoutId, boolean injectViews) {
        // With a null parent, the layout params declared on the XML root are not applied.
        applyContentView(getLayoutInflater().inflate(layoutId, null),
                injectViews);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Every layout passed in by resource id gets view injection, with no extra call from
        // subclasses.
        inflateContentView(layoutResID, true);
    }

    @Override
    public void setContentView(View view) {
        applyContentView(view, true);
    }

    /**
     * Same as inflateContentView(layoutId, true), except that no background resource is set.
     */
    public void inflateAndSetContent(int layoutId) {
        View v = getLayoutInflater().inflate(layoutId, null);
        if (v != null && Build.VERSION.SDK_INT >= 14) {
            v.setFitsSystemWindows(true);
        }
        super.setContentView(v);
        ViewInjector.inject(this);
    }

    /**
     * Created lazily and hidden at first. showLoading and hideLoading only toggle its visibility.
     */
    private LoadingView getLoadingView() {
        if (loadingView == null) {
            loadingView = new LoadingView(getActivity());
            loadingView.setVisibility(View.GONE);
        }
        return loadingView;
    }

    @Override
    public void showToast(String message) {
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }

    // ///Request Callback////

    @Override
    public void onRequestStarted(final NetworkParam param) {
        if (param.block) {
        }
    }

    @Override
    public void showNetworkError(final NetworkParam networkParam, int type) {
        // Only blocking requests get a dialog. One button dismisses it and restarts the same
        // NetworkParam on this activity's handler; the other button only dismisses.
        if (networkParam.block) {
            new AlertDialog.Builder(this).setMessage(2131099710)
                    .setNegativeButton(2131099822, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            Request.startRequest(networkParam, handler);
                        }

                    })
                    .setPositiveButton(2131099727, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .show();
            // Runs as soon as the dialog is shown, so the loading view is hidden while the user
            // chooses.
            hideLoadingFor(networkParam);
        }
    }

    @Override
    public boolean interceptNetworkError(NetworkParam param) {
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A screen started with request code 4096 can hand back a NetworkParam under
        // NetworkParam.TAG. On RESULT_OK that request is started again on this handler. Any other
        // code or result is ignored here.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 4096 && intent != null) {
                NetworkParam param = (NetworkParam) intent
                        .getSerializableExtra(NetworkParam.TAG);
                if (param != null) {
                    Request.startRequest(param, handler);
                }
            }
        }

    }

    @Override
    public void onRequestFinished(NetworkParam param) {
        if (param.block) {
        }
    }

    /**
     * The message, cancelable flag and listener are ignored; the loading view is only made
     * visible.
     */
    public void showLoading(String message, boolean cancelable,
                            DialogInterface.OnCancelListener listener) {
        getLoadingView().setVisibility(View.VISIBLE);
    }

    public void hideLoadingFor(NetworkParam param) {
        // The message is built from param.toString(), but hideLoading does not use it.
        hideLoading(param.toString());
    }

    public void hideLoading(String message) {
        getLoadingView().setVisibility(View.GONE);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (extras != null) {
            // Runs before super so the saved Bundle carries every extra. onCreate then reads that
            // Bundle back as extras.
            outState.putAll(extras);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);


    }

    @Override
    public void startActivityFromFragment(Fragment fragment, Intent intent,
                                          int requestCode) {
        super.startActivityFromFragment(fragment, intent, requestCode);

    }

    @Override
    public void onPause() {
        super.onPause();
        Analytics.onPause(this);

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Analytics.onResume(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the callback wrapper and recycles the activity, then cancels requests by
        // handler. The handler is still set at that point, because nothing here clears it.
        if (callbackHandler != null)
            callbackHandler.release();
        ActivityRecycler.recycle(this);
        ConnectionHelper.getInstance().cancelRequests(handler);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public boolean onLongClick(View v) {
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,
                                   int position, long id) {
        return false;
    }

    public void setTitle2(String title, boolean hasBackButton,
                          TitleBarItem... items) {
        // No custom back listener, so the title bar keeps its default back behaviour.
        setTitleBar(title, hasBackButton, null, items);
    }

    public void setTitleBar(String title, boolean hasBackButton,
                            View.OnClickListener back, TitleBarItem... items) {
        // The title goes into a new center item, refreshed before use. No left items are passed.
        TitleBarCenterItem titleBarCenterItem = new TitleBarCenterItem(this);
        titleBarCenterItem.setContent(title);
        titleBarCenterItem.refresh();
        applyTitleBar(titleBarCenterItem, null, hasBackButton, back, items);
    }

    public void applyTitleBar(TitleBarCenterItem centerView,
                              TitleBarItem[] leftItems, boolean hasLeftBackButton,
                              View.OnClickListener back, TitleBarItem... rightItems) {
        // titleBar is never assigned in this class. Subclasses must set it first, as
        // FlightOrderListActivity does with findViewById before calling setTitle2.
        titleBar.setTitleBar(hasLeftBackButton, leftItems, centerView,
                rightItems);
        // A listener replaces the back handling only when one is given.
        if (back != null) {
            titleBar.setBackButtonClickListener(back);
        }
        titleBar.setVisibility(View.VISIBLE);
    }

    /**
     * Hook for subclasses to receive handler messages; the default returns null.
     */
    protected Handler.Callback createHandlerCallback() {
        return null;
    }

    public void openActivity(Class<? extends Activity> clazz) {
        openActivityWithExtras(clazz, null);
    }

    /**
     * A null args Bundle gives an intent with no extras.
     */
    public void openActivityWithExtras(Class<? extends Activity> clazz,
                                       Bundle args) {
        Intent intent = new Intent();
        if (args != null)
            intent.putExtras(args);
        intent.setClass(this, clazz);
        this.startActivity(intent);// 启动Activity
    }

    /**
     * The ActivityStarter entry point. FlightCityActivity.startForResultWithFlags calls it.
     */
    @Override
    public void openActivityForResult(Class<? extends Activity> clazz,
                                      Bundle args, int requestCode) {
        Intent intent = new Intent();
        if (args != null)
            intent.putExtras(args);
        intent.setClass(this, clazz);
        this.startActivityForResult(intent, requestCode);// 启动Activity
    }

    /**
     * The result intent is non-null even when bs is null. finish then applies the transition
     * animation.
     */
    public void finishWithResult(int resultCode, Bundle bs) {
        Intent intent = new Intent();
        if (bs != null) {
            intent.putExtras(bs);
        }
        setResult(resultCode, intent);
        finish();
    }

    public void showAlert(String title, String msg) {
        // If building or showing the dialog throws an IllegalStateException, it is swallowed and
        // no alert appears.
        try {
            new AlertDialog.Builder(this)
                    .setTitle(title)
                    .setMessage(msg)
                    .setNegativeButton(2131099827, null).show();
        } catch (IllegalStateException e) {
        }
    }

    public void showErrorMessage(String msg) {

        showAlert(getString(2131099770), msg);
    }

    public void showAlertWithTitleId(int titleStrId, String msg) {
        showAlert(getString(titleStrId), msg);
    }

    /**
     * An intent whose "resultCode" extra is 100 counts as a delivered result. For example,
     * resultCode 100 with requestCode 7 calls onResultReceived(7, 100, intent); a missing
     * requestCode gives 0. This path is reached when a single-top launch reuses this instance.
     */
    @Override
    public void onNewIntent(Intent intent) {
        if (intent != null) {
            int resultCode = intent.getIntExtra("resultCode", 0);
            if (resultCode == 100) {
                int requestCode = intent.getIntExtra("requestCode", 0);
                onResultReceived(requestCode, resultCode, intent);
            }
        }
        super.onNewIntent(intent);
    }

    /**
     * Empty hook for subclasses that get results through onNewIntent.
     */
    public void onResultReceived(int requestCode, int resultCode,
                                 Intent intent) {
    }

    public void openActivityClearTop(Class<? extends Activity> clazz, Bundle args) {
        Intent intent = new Intent();
        if (args != null)
            intent.putExtras(args);
        intent.setClass(this, clazz);
        // With CLEAR_TOP and SINGLE_TOP together, an existing instance is brought forward, the
        // screens above it close, and it receives the intent in onNewIntent.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    /**
     * Opens the screen in a task of its own; an instance already there is reused and receives the
     * intent in onNewIntent, with the screens above it closed.
     */
    public void openActivityNewTask(Class<? extends Activity> clazz, Bundle args) {
        Intent intent = new Intent();
        if (args != null)
            intent.putExtras(args);
        intent.setClass(this, clazz);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    protected void showEditTextAlert(final EditText text, String msg) {
        new AlertDialog.Builder(this)
                .setMessage(msg)
                .setNegativeButton(2131099827,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // After dismissal the field is refocused and its text is trimmed.
                                // The cursor moves to the end and the soft keyboard is shown; for
                                // example "  abc " becomes "abc" with the cursor at 3.
                                dialog.dismiss();
                                if (text != null) {
                                    text.requestFocus(View.FOCUS_RIGHT);
                                    String textString = text.getText()
                                            .toString().trim();
                                    text.setText(textString);
                                    text.setSelection(textString.length());
                                    InputMethodManager myInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                    myInputMethodManager.showSoftInput(text, 0);
                                }
                            }
                        }).show();
    }

    /**
     * Gives anonymous inner classes a typed reference to this activity.
     */
    public BaseActivity getActivity() {
        return this;
    }

    /**
     * Reaches the default touch dispatch even when a subclass replaces dispatchTouchEvent, as
     * BaseFlipActivity does.
     */
    public boolean superDispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Runs on a new thread because Instrumentation.sendKeyDownUpSync cannot be called from the
     * main thread. Failures are only logged.
     */
    public static void sendKeyEvent(final int keyCode) {
        Thread thread = new Thread() {
            public void run() {
                try {
                    Instrumentation inst = new Instrumentation();
                    inst.sendKeyDownUpSync(keyCode);
                } catch (Exception e) {
                    LogUtil.log("Exception when sendKeyDownUpSync", e.toString());
                }
            }
        };
        thread.start();
    }

}
