/*
 * Gives patch screens a shared activity base that keeps screen arguments in myBundle, shows
 * content under an optional title bar, and wraps Android navigation, sharing and dialogs. onCreate
 * takes myBundle from the saved state or the launching intent, and onSaveInstanceState writes it
 * back, so it survives recreation. Each setContentView call builds a fresh, hidden TitleBarNew
 * above the content and then runs the injector, so setTitleBar only works once content is set.
 * onNetStart, onNetEnd and onNetError act only on blocking requests. They show and close progress
 * dialogs, one tag per request, except that keys in mergeServiceMapList share one dialog until the
 * last key in that list ends.
 */
package com.lantalio.patch;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lantalio.atomenv.GlobalEnv;
import com.lantalio.atomenv.pc.PhoneCall;
import com.lantalio.core.basectx.SchemeDispatcher;
import com.lantalio.framework.tuski.Tuski;
import com.lantalio.framework.utils.ShareUtils;
import com.lantalio.framework.utils.dlg.QProgressDialogFragment;
import com.lantalio.framework.utils.inject.Injector;
import com.lantalio.patch.task.IServiceMap;
import com.lantalio.patch.task.NetworkParam;
import com.lantalio.patch.task.PatchTaskCallback;
import com.lantalio.patch.task.Request;
import com.lantalio.patch.view.TitleBarCenterItem;
import com.lantalio.patch.view.TitleBarItem;
import com.lantalio.patch.view.TitleBarNew;
import com.lantalio.tools.log.QLog;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Base of the patch screens, the activity side of BaseFragment: myBundle (saved state, else the
 * intent's extras), a title bar above the content (hidden until setTitleBar), @From fields filled
 * when the content is set, navigation and share helpers, toasts and tips, and for requests with
 * NetworkParam.block a progress dialog and an error dialog with retry.
 */
public abstract class BaseActivity extends PatchBaseActivity implements View.OnClickListener, IBaseActFrag {

    /**
     * Fragment tag of the one progress dialog shared by every merged request; requests outside the
     * merge list use param.toString() as their tag.
     */
    private static final String MERGED_DIALOG_TAG = "MERGED_DIALOG_TAG";

    /**
     * Screen arguments, never null after onCreate because an empty Bundle replaces missing extras;
     * whatever subclasses put here is saved with the instance state.
     */
    protected Bundle myBundle;
    protected Handler mHandler;
    /**
     * Created anew by each setContent call and hidden until setTitleBar; it is null before any
     * content is set, so setTitleBar needs setContentView first.
     */
    protected TitleBarNew mTitleBar;
    /**
     * Keys whose blocking requests share MERGED_DIALOG_TAG; set by addMergeServiceMap and reset to
     * null when the request of the last key closes its progress.
     */
    protected ArrayList<IServiceMap> mergeServiceMapList;
    /**
     * Set in onDestroy before the superclass runs and read by isActivityDestory, so code running
     * after destruction can check whether the screen is gone.
     */
    private boolean destroyed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state wins over the extras: after recreation it already holds what
        // onSaveInstanceState copied from myBundle, including changes made after launch.
        myBundle = savedInstanceState != null ? savedInstanceState : getIntent().getExtras();
        if (myBundle == null) {
            myBundle = new Bundle();
        }
        // Built in onCreate on the main thread, so runnables posted through getHandler run on the
        // UI thread.
        mHandler = new Handler();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // myBundle goes into the outgoing state before the superclass adds its own, so onCreate
        // can read it back on recreation.
        outState.putAll(myBundle);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        destroyed = true;
        super.onDestroy();
    }

    public boolean isActivityDestory() {
        return destroyed;
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflated with no parent, so the layout root's own layout params are dropped; setContent
        // gives it MATCH_PARENT in both directions.
        setContent(getLayoutInflater().inflate(layoutResID, null));
    }

    @Override
    public void setContentView(View view) {
        setContent(view);
    }

    /** Puts the title bar above the view and fills the @From fields. */
    private void setContent(View view) {
        // Vertical root: the title bar on top at its own height, the content below filling the
        // rest.
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mTitleBar = new TitleBarNew(this);
        mTitleBar.setVisibility(View.GONE);
        root.addView(mTitleBar, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        root.addView(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        super.setContentView(root);
        // Runs after the root is attached, so the fields are filled from the view just set; each
        // setContentView call runs it again.
        Injector.inject(this);
    }

    /**
     * Rebuilds the bar on each call: the back button if asked, the title as centre item, then the
     * given items on the right; no left items are passed.
     */
    public void setTitleBar(String title, boolean showBackButton, TitleBarItem... items) {
        TitleBarCenterItem centerItem = new TitleBarCenterItem(this);
        centerItem.setContent(title);
        // Builds the title TextView from the content just set; without this call the centre item
        // would stay empty.
        centerItem.requestRelayout();
        mTitleBar.setTitleBar(showBackButton, null, centerItem, items);
        mTitleBar.setVisibility(View.VISIBLE);
    }

    /** True when the screen may go back; a screen that must stop the back key returns false. */
    public boolean tryDoBack() {
        return true;
    }

    /** A tab indicator: the icon above the label. */
    public View genTabIcon(String label, int icon) {
        TextView view = new TextView(this);
        view.setText(label);
        view.setGravity(Gravity.CENTER);
        // The icon goes in the top drawable slot, so it sits above the label; 0 leaves the other
        // sides empty.
        view.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
        return view;
    }

    /**
     * Does nothing here; subclasses override it to handle clicks on views that use this activity
     * as their listener.
     */
    @Override
    public void onClick(View v) {
    }

    @Override
    public void addMergeServiceMap(IServiceMap... mergeServiceMapArr) {
        // Each call replaces any earlier list; a null array leaves an empty list, which merges
        // nothing.
        mergeServiceMapList = new ArrayList<IServiceMap>(3);
        if (mergeServiceMapArr != null) {
            mergeServiceMapList.addAll(Arrays.asList(mergeServiceMapArr));
        }
    }

    @Override
    public void qStartActivity(Intent intent) {
        startActivity(intent);
    }

    @Override
    public void qStartActivity(Class<? extends Activity> cls) {
        qStartActivity(cls, null);
    }

    @Override
    public void qStartActivity(Class<? extends Activity> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    @Override
    public void qStartActivityForResult(Class<? extends Activity> className, Bundle bundle, int requestCode) {
        Intent intent = new Intent(this, className);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void qBackForResult(int resultCode, Bundle bundle) {
        Intent intent = new Intent();
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // The result intent carries the bundle as extras; finish then hands resultCode back to the
        // activity that started this one for a result.
        setResult(resultCode, intent);
        finish();
    }

    @Override
    public void qBackToActivity(Class<? extends Activity> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // With CLEAR_TOP and SINGLE_TOP, if cls is already in the task, the activities above it
        // finish and that instance gets the intent through onNewIntent instead of being recreated.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    @Override
    public void qOpenWebView(String url) {
        qOpenWebView(url, null);
    }

    @Override
    public void qOpenWebView(String url, String title, int edition, boolean visibleToolButton) {
        qOpenWebView(url, title);
    }

    /** As BaseFragment.qOpenWebView: an app-scheme URL directly, any other through the browser page. */
    public void qOpenWebView(String url, String title) {
        Bundle bundle = new Bundle();
        bundle.putString(BaseFragment.WEBVIEW_TITLE, title);
        // The scheme is compared without regard to case: a URL in the app's own scheme is
        // dispatched as it is, while an https URL goes to the browser page. A URL with no scheme
        // gives null here, which never matches, so it takes the browser route.
        if (GlobalEnv.getInstance().getScheme().equalsIgnoreCase(Uri.parse(url).getScheme())) {
            SchemeDispatcher.sendScheme(this, url, bundle);
            return;
        }
        try {
            // The URL is wrapped as JSON with a url field and URL-encoded as the params value; if
            // this fails, the error is only logged and nothing opens.
            JSONObject jsob = new JSONObject();
            jsob.put("url", url);
            SchemeDispatcher.sendScheme(this, "http://browser.app.example/get/nativeJs?params="
                    + URLEncoder.encode(jsob.toString(), "utf-8"), bundle);
        } catch (Exception e) {
            QLog.e(e);
        }
    }

    @Override
    public void qStartShareActivity(String title, String content) {
        qStartShare(title, content, "", null);
    }

    /** As BaseFragment.qStartShare: the share page, else plain text. */
    @Override
    public void qStartShare(String title, String content, String url, Bitmap bmp) {
        // Only a ClassNotFoundException from ShareUtils.startShareActivity leads to the plain-text
        // share below; other exceptions pass to the caller.
        try {
            JSONObject jo = new JSONObject();
            jo.put("title", title);
            jo.put("content", content);
            jo.put("shareUrl", url);
            Bundle b = new Bundle();
            if (bmp != null) {
                // The bitmap is copied as a mutable bitmap in its own config, so the share page
                // gets a bitmap separate from the caller's.
                b.putParcelable(ShareUtils.BUNDLE_KEY_SHAREBMP, bmp.copy(bmp.getConfig(), true));
            }
            b.putString(ShareUtils.BUNDLE_KEY_PARAMS, jo.toJSONString());
            b.putString(ShareUtils.BUNDLE_KEY_SHARETYPE, "comm_share");
            ShareUtils.startShareActivity(this, b);
        } catch (ClassNotFoundException e) {
            // The fallback shares only the title and content; the url and bitmap are left out.
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.putExtra(Intent.EXTRA_TEXT, content);
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, title);
            sharingIntent.setType("text/plain");
            startActivity(sharingIntent);
        }
    }

    @Override
    public void qStartImageShare(String content, Uri uri) {
        // Without an image this becomes a text share with no title.
        if (uri == null) {
            qStartShareActivity(null, content);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.putExtra(Intent.EXTRA_TEXT, content);
        // A chooser is shown every time, titled by the share message string.
        startActivity(Intent.createChooser(intent, getString(R.string.pub_pat_share_message)));
    }

    @Override
    public void qShowAlertMessage(String title, String message) {
        // One button with no listener, so tapping it just closes the dialog.
        new AlertDialog.Builder(this).setTitle(title).setMessage(message)
                .setNegativeButton(R.string.pub_pat_sure, null).show();
    }

    @Override
    public void processAgentPhoneCall(String tel) {
        PhoneCall.getInstance().processCall(this, tel);
    }

    @Override
    public void showToast(String msg) {
        // The application context keeps the toast from holding a reference to this activity.
        Tuski.makeText(getApplicationContext(), msg, 3500L).show();
    }

    @Override
    public BaseActivity getContext() {
        return this;
    }

    @Override
    public FragmentManager getV4FragmentManager() {
        return getSupportFragmentManager();
    }

    @Override
    public Handler getHandler() {
        return mHandler;
    }

    @Override
    public PatchTaskCallback getTaskCallback() {
        return taskCallback;
    }

    @Override
    public void onNetStart(NetworkParam param) {
        if (param.block) {
            onShowProgress(param);
        }
    }

    @Override
    public void onNetEnd(NetworkParam param) {
        if (param.block) {
            onCloseProgress(param);
        }
    }

    /** For a blocking request: the error (network or service) with retry, which sends it again. */
    @Override
    public void onNetError(final NetworkParam param) {
        if (!param.block) {
            return;
        }
        // errCode -2 shows the network error text; any other code shows the service error text.
        new AlertDialog.Builder(this).setTitle(R.string.pub_pat_notice)
                .setMessage(param.errCode == -2 ? R.string.pub_pat_net_network_error : R.string.pub_pat_net_service_error)
                .setPositiveButton(R.string.pub_pat_retry, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Retry sends the same param again through the inherited taskCallback, so
                        // its start shows progress again.
                        Request.startRequest(taskCallback, param);
                    }
                })
                .setNegativeButton(R.string.pub_pat_cancel, null)
                .show();
        // onCloseProgress picks the tag. A merged request that is not last in the list closes the
        // shared dialog here only if its result is null or has a nonzero status code.
        onCloseProgress(param);
    }

    /** As BaseFragment.onShowProgress: requests of the merge list share one dialog. */
    @Override
    public void onShowProgress(final NetworkParam param) {
        // For example, a key in the merge list maps to MERGED_DIALOG_TAG, so all merged requests
        // find the same dialog, while any other request gets a tag from its own param.
        String tag = mergeServiceMapList != null && mergeServiceMapList.contains(param.key) ? MERGED_DIALOG_TAG : param.toString();
        DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Cancelling the dialog cancels the request's conductor first and then reports
                // onNetCancel.
                param.conductor.cancel();
                onNetCancel(param);
            }
        };
        // An existing dialog under this tag, such as when a second merged request starts, is
        // reused and takes the newest message, cancel flag and listener.
        QProgressDialogFragment dialog = (QProgressDialogFragment) getSupportFragmentManager().findFragmentByTag(tag);
        if (dialog == null) {
            QProgressDialogFragment.newInstance(param.progressMessage, param.cancelAble, cancelListener)
                    .show(getSupportFragmentManager(), tag);
            // shown now, so that an end that follows at once finds the dialog to close
            getSupportFragmentManager().executePendingTransactions();
        } else {
            dialog.setMessage(param.progressMessage);
            dialog.setCancelable(param.cancelAble);
            dialog.setCancelListener(cancelListener);
        }
    }

    /** As BaseFragment.onCloseProgress: the merged dialog closes with the last key of the list or an error. */
    @Override
    public void onCloseProgress(NetworkParam param) {
        // Example with the list [A, B, C]: A or B ending with status 0 leaves the shared dialog
        // open, while B ending with a null result or a nonzero code closes it. C ending closes it
        // and clears the list, so later A requests get their own dialog. Keys outside the list
        // close only their own tag.
        int index = mergeServiceMapList == null ? -1 : mergeServiceMapList.indexOf(param.key);
        if (index < 0) {
            onCloseProgress(param.toString());
        } else if (index == mergeServiceMapList.size() - 1) {
            onCloseProgress(MERGED_DIALOG_TAG);
            mergeServiceMapList = null;
        } else if (param.result == null || param.result.bstatus.code != 0) {
            onCloseProgress(MERGED_DIALOG_TAG);
        }
    }

    public void onCloseProgress(String tag) {
        // A tag with no dialog does nothing; an exception from dismiss, such as one raised after
        // the state has been saved, is logged instead of thrown.
        QProgressDialogFragment dialog = (QProgressDialogFragment) getSupportFragmentManager().findFragmentByTag(tag);
        if (dialog != null) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                QLog.e(e);
            }
        }
    }

    /** On confirm the field gets the focus with its text trimmed and the cursor at its end. */
    @Override
    public void showErrorTip(final EditText errorEdit, String message) {
        new AlertDialog.Builder(this).setTitle(R.string.pub_pat_notice).setMessage(message)
                .setPositiveButton(R.string.pub_pat_sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (errorEdit != null) {
                            errorEdit.requestFocus();
                            // Trimming can shorten the text, so the cursor position is read from
                            // the new text to place it at the end.
                            errorEdit.setText(errorEdit.getText().toString().trim());
                            errorEdit.setSelection(errorEdit.getText().length());
                        }
                    }
                }).show();
    }

    /** Shows the view over the whole screen; a tap on it closes it. */
    @Override
    public PopupWindow showTipView(View view) {
        // A focusable popup that fills the screen, so touches and the back key go to it rather
        // than to the activity.
        final PopupWindow popup = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
            }
        });
        // Anchored to the decor view at the centre with no offset.
        popup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        return popup;
    }
}
