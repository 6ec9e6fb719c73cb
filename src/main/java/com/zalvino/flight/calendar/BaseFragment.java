/*
 * Base class for fragments that bundles shared plumbing. It provides a Handler whose callback is
 * wrapped by HandlerCallbackHelper, an argument bundle kept across restarts, view injection once
 * the activity exists, and intent helpers for starting activities. It also gives default network
 * callbacks: a failed blocking request shows a dialog that can retry it, and a request returned
 * under code 4096 is restarted. On destroy it cancels requests tied to its handler, releases the
 * callback helper and recycles the activity.
 */
package com.zalvino.flight.calendar;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.zalvino.flight.R;
import com.zalvino.flight.activity.BaseActivity;
import com.zalvino.flight.net.ConnectionHelper;
import com.zalvino.flight.net.NetworkCallback;
import com.zalvino.flight.net.NetworkParam;
import com.zalvino.flight.net.Request;
import com.zalvino.flight.utils.ActivityStarter;
import com.zalvino.flight.utils.HandlerCallbackHelper;
import com.zalvino.flight.utils.inject.ViewInjector;
import com.zalvino.flight.utils.recycler.ActivityRecycler;

public abstract class BaseFragment extends Fragment implements View.OnClickListener, View.OnLongClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, NetworkCallback, ActivityStarter {

    /**
     * Holds the start arguments, or the saved state after a restart. It is never null once
     * onCreate has run.
     */
    protected Bundle arguments;
    protected Handler handler;
    /**
     * Set by inflateContent to the full-size frame that wraps the inflated layout.
     */
    public FrameLayout rootLayout;
    /**
     * Kept so onDestroy can release it.
     */
    private HandlerCallbackHelper handlerCallback;

    /**
     * Returns the host cast to BaseActivity, so the host must be a BaseActivity.
     */
    @Override
    public Context getContext() {
        return getBaseActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The handler is built here, so request retries and focusAndShowInput depend on onCreate
        // having run. createHandlerCallback may return null, as the default does.
        handler = new Handler(handlerCallback = new HandlerCallbackHelper(this, createHandlerCallback()));
        // After a restart the saved state stands in for the arguments. This works because
        // onSaveInstanceState copies the arguments into it.
        arguments = savedInstanceState == null ? getArguments() : savedInstanceState;
        if (arguments == null) arguments = new Bundle();
    }

    protected View inflateContent(LayoutInflater inflater, ViewGroup container, int layout) {
        // The layout is inflated with no parent and then placed in a new frame that fills its
        // container.
        View content = inflater.inflate(layout, null, false);
        rootLayout = new FrameLayout(getBaseActivity());
        rootLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        rootLayout.addView(content);
        return rootLayout;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Injection waits until the activity is created, so views made in onCreateView already
        // exist.
        ViewInjector.inject(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Copying the arguments here is what lets onCreate restore them from savedInstanceState.
        if (arguments != null) {
            outState.putAll(arguments);
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * Subclasses override this to handle handler messages. The default gives the helper a null
     * callback.
     */
    protected android.os.Handler.Callback createHandlerCallback() {
        return null;
    }

    public void openActivity(Class<? extends Activity> actClass, Bundle bundle) {
        Intent intent = new Intent();
        // A null bundle just adds no extras.
        if (bundle != null)
            intent.putExtras(bundle);
        intent.setClass(getActivity(), actClass);
        startActivity(intent);
    }

    @Override
    public void openActivityForResult(Class<? extends Activity> actClass, Bundle bundle, int requestCode) {
        Intent intent = new Intent();
        if (bundle != null)
            intent.putExtras(bundle);
        intent.setClass(getActivity(), actClass);
        // Starting from the fragment rather than the activity routes the result back to this
        // fragment's onActivityResult.
        startActivityForResult(intent, requestCode);
    }

    public void openActivityClearTop(Class<? extends Activity> actClass, Bundle bundle) {
        Intent intent = new Intent();
        if (bundle != null)
            intent.putExtras(bundle);
        intent.setClass(getActivity(), actClass);
        // CLEAR_TOP with SINGLE_TOP closes the screens above an existing instance and hands it the
        // intent through onNewIntent, instead of creating a second one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    /**
     * Opens the screen in a task of its own; an instance already there is reused and receives the
     * intent in onNewIntent, with the screens above it closed.
     */
    public void openActivityNewTask(Class<? extends Activity> actClass, Bundle bundle) {
        Intent intent = new Intent();
        if (bundle != null)
            intent.putExtras(bundle);
        intent.setClass(getActivity(), actClass);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    @Override
    public void showToast(String message) {
        // The application context keeps the toast from holding on to the activity.
        Toast.makeText(getActivity().getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }

    public BaseActivity getBaseActivity() {
        return (BaseActivity) getActivity();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public boolean onLongClick(View v) {
        return false;
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        return false;
    }

    @Override
    public void onDestroy() {
        // Cancels the requests keyed to this fragment's handler before the callback helper is
        // released.
        ConnectionHelper.getInstance().cancelRequests(handler);
        if (handlerCallback != null)
            handlerCallback.release();
        ActivityRecycler.recycle(getActivity());
        super.onDestroy();
    }

    @Override
    public void onRequestStart(NetworkParam param) {
        if (param.block) {
        }
    }

    @Override
    public void onRequestError(final NetworkParam param, int network) {
        // Only requests marked block get this dialog. Its negative button retries: it dismisses
        // the dialog and restarts the same NetworkParam on this fragment's handler. The positive
        // button only closes the dialog.
        if (param.block)
            new AlertDialog.Builder(getActivity()).setTitle(getString(R.string.app_title)).setMessage(getString(R.string.network_error)).setNegativeButton(R.string.retry, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    Request.startRequest(param, handler);
                }
            }).setPositiveButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).show();
    }

    @Override
    public void onRequestFinish(NetworkParam param) {
        if (param.block) {

        }
    }

    @Override
    public boolean shouldInterceptResult(NetworkParam param) {
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // resend a request that was handed back after a network error
                case 4096:
                    // Data must carry the NetworkParam under NetworkParam.TAG. It is restarted on
                    // this fragment's handler.
                    NetworkParam param = (NetworkParam) data.getSerializableExtra(NetworkParam.TAG);
                    Request.startRequest(param, handler);
                    break;
                default:
                    break;
            }
        }
    }

    public void focusAndShowInput(final EditText editText) {
        // Making the field focusable in touch mode lets requestFocus take effect while the user is
        // touching the screen.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        // showSoftInput runs 498 ms later on this fragment's handler, not right after the focus
        // request.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager manager = (InputMethodManager)
                        editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                manager.showSoftInput(editText, 0);
            }
        }, 498);
    }

    public void hideKeyboard() {
        try {
            InputMethodManager imm = (InputMethodManager) getBaseActivity().
                    getSystemService(Context.INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS leaves the keyboard open only if it was shown with SHOW_FORCED.
            // focusAndShowInput shows it with flag 0, so that keyboard is hidden here.
            imm.hideSoftInputFromWindow(getBaseActivity().getCurrentFocus().
                    getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            // no focused view to hide the keyboard from
        }
    }
}
