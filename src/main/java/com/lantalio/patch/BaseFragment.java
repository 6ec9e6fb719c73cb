/*
 * A base for the app's support-library fragments that bundles lifecycle hooks, navigation,
 * sharing, web-view dispatch, dialogs and network-progress handling. onCreate restores shared
 * state from the saved bundle or the arguments, and onSaveInstanceState writes it back, so the
 * first-resume flag and the merge list survive recreation. Network callbacks on blocking requests
 * open or close progress dialogs keyed by request, and a merge list lets several requests share
 * one dialog. Activity results started by nested BaseFragments are routed through the parent,
 * which records the child and forwards the result with the request code masked to 16 bits.
 */
package com.lantalio.patch;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Handler.Callback;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lantalio.atomenv.GlobalEnv;
import com.lantalio.atomenv.pc.PhoneCall;
import com.lantalio.core.basectx.SchemeDispatcher;
import com.lantalio.core.basectx.application.QApplication;
import com.lantalio.core.basectx.fragment.QFragment;
import com.lantalio.core.basectx.launcherfragment.QFragmentManager;
import com.lantalio.framework.tuski.Tuski;
import com.lantalio.framework.utils.ShareUtils;
import com.lantalio.framework.utils.dlg.QProgressDialogFragment;
import com.lantalio.framework.utils.inject.Injector;
import com.lantalio.libtask.ChiefGuard;
import com.lantalio.patch.task.IServiceMap;
import com.lantalio.patch.task.NetworkParam;
import com.lantalio.patch.task.PatchTaskCallback;
import com.lantalio.patch.task.Request;
import com.lantalio.patch.view.TitleBarCenterItem;
import com.lantalio.patch.view.TitleBarItem;
import com.lantalio.patch.view.TitleBarNew;
import com.lantalio.tools.ArrayUtils;
import com.lantalio.tools.log.QLog;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;

public abstract class BaseFragment extends PatchBaseFragment implements OnClickListener, OnLongClickListener,
        OnItemClickListener, OnItemLongClickListener, IBaseActFrag
{
    /**
     * Child fragment that last started an activity through this parent; onActivityResult forwards
     * to it once and then clears it.
     */
    private Fragment mCalledFragment;
    
    /**
     * Requests whose progress shares one dialog tagged MERGED_DIALOG_TAG; order matters, since the
     * last entry's completion closes that dialog.
     */
    protected ArrayList<IServiceMap> mergeServiceMapList;
    
    /** 合并对话框tag */
    private static final String MERGED_DIALOG_TAG = "MERGED_DIALOG_TAG";
    
    @Override
    public void addMergeServiceMap(IServiceMap... mergeServiceMapArr)
    {
        // Each call replaces any earlier list rather than adding to it. Call after onCreate,
        // because onCreate reassigns this field from the bundle.
        mergeServiceMapList = new ArrayList<IServiceMap>(3);
        if(!ArrayUtils.isEmpty(mergeServiceMapArr))
        {
            mergeServiceMapList.addAll(Arrays.asList(mergeServiceMapArr));
        }
    }
    
    protected Handler mHandler;
    
    protected Bundle myBundle;
    
    protected QProgressDialogFragment progressDialog;
    
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        mHandler = new Handler(genCallback());
        // On recreation the saved state is used and the arguments are ignored; onSaveInstanceState
        // copies myBundle into it, so the original arguments are still present.
        myBundle = savedInstanceState == null ? getArguments() : savedInstanceState;
        if(myBundle == null)
        {
            myBundle = new Bundle();
        }
        // Defaults to true when the key is missing, so only a restored instance that has already
        // resumed skips onFirstResume.
        mIsFirstResume = myBundle.getBoolean("mIsFirstResume", true);
        // 合并网络请求集合
        mergeServiceMapList = (ArrayList)myBundle.getSerializable("mergeServiceMapList");
    }
    
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // Injection runs once the activity exists, after onCreate and after the view has been
        // created.
        toInject();
    }

    protected void toInject()
    {
        Injector.inject(this);
    }

    /**
     * Subclasses return a callback to receive messages posted to mHandler; null means messages are
     * only dispatched to their own runnables.
     */
    protected Callback genCallback()
    {
        return null;
    }
    
    
    /**
     * Final, so subclasses react through onHide and onShow instead of overriding this method.
     */
    @Override
    public final void onHiddenChanged(boolean hidden)
    {
        super.onHiddenChanged(hidden);
        if(hidden)
        {
            onHide();
        }
        else
        {
            onShow();
        }
    }
    
    @Override
    public void onResume()
    {
        super.onResume();
        // The flag is saved with the instance state, so after a rotation the next resume calls
        // onRegularResume rather than repeating onFirstResume.
        if(mIsFirstResume)
        {
            mIsFirstResume = false;
            onFirstResume();
        }
        else
        {
            onRegularResume();
        }
    }
    
    protected void onRegularResume()
    {
        
    }
    
    protected void onFirstResume()
    {
        
    }
    
    
    
    protected void onHide()
    {
        
    }
    
    protected void onShow()
    {
        
    }
    
    
    private boolean mIsFirstResume = true;
    
    
    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        if(myBundle != null)
        {
            // myBundle goes in first so the values written below overwrite any stale copies of the
            // same keys it carries.
            outState.putAll(myBundle);
        }
        
        super.onSaveInstanceState(outState);
        
        // 保存合并网络请求集合
        outState.putSerializable("mergeServiceMapList", mergeServiceMapList);
        outState.putBoolean("mIsFirstResume", mIsFirstResume);
    }
    
    protected TitleBarNew mTitleBar;
    
    /**
     * The title bar starts hidden and appears only when a setTitleBar overload is called; those
     * overloads need mTitleBar, so they work only when the view was built here.
     */
    protected View onCreateViewWithTitleBar(LayoutInflater inflater, ViewGroup container, int titleLayoutId)
    {
        LinearLayout llMain = new LinearLayout(this.getContext());
        llMain.setOrientation(LinearLayout.VERTICAL);
        
        mTitleBar = new TitleBarNew(this.getContext());
        llMain.addView(mTitleBar, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        
        // Inflated without a parent, so the layout's root parameters are replaced by the
        // MATCH_PARENT values given when it is added below.
        View child = inflater.inflate(titleLayoutId, null, false);
        llMain.addView(child, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        
        mTitleBar.setVisibility(View.GONE);
        
        return llMain;
    }
    
    public void setTitleBar(String title, boolean showBackButton, TitleBarItem... items)
    {
        TitleBarCenterItem centerItem = new TitleBarCenterItem(this.getActivity());
        centerItem.setContent(title);
        centerItem.requestRelayout();
        setTitleBar(centerItem, null, showBackButton, null, items);
    }
    
    public void setTitleBar(View title, boolean showBackButton, TitleBarItem... items)
    {
        TitleBarCenterItem centerItem = new TitleBarCenterItem(this.getContext(), 1);
        centerItem.setCustomView(title);
        centerItem.requestRelayout();
        setTitleBar(centerItem, null, showBackButton, null, items);
    }
    
    public void setTitleBar(TitleBarCenterItem centerItem, TitleBarItem[] leftItems, boolean showBackButton, OnClickListener backBtnClickListener, TitleBarItem... rightItems)
    {
        // A null listener leaves whatever back-button handler the title bar already has.
        this.mTitleBar.setTitleBar(showBackButton, leftItems, centerItem, rightItems);
        if(backBtnClickListener != null)
        {
            this.mTitleBar.setBackButtonClickListener(backBtnClickListener);
        }
        this.mTitleBar.setVisibility(View.VISIBLE);
    }
    
    

    @Override
    public void qStartActivity(Intent intent)
    {
        startActivity(intent);
    }

    @Override
    public void qStartActivity(Class<? extends Activity> cls)
    {
        qStartActivity(cls, null);
    }

    @Override
    @Deprecated
    public void qOpenWebView(String url, String title, int edition,
            boolean visibleToolButton)
    {
        // The edition and tool-button arguments are ignored; only the url and title are passed on.
        qOpenWebView(url, title);
    }
    
    @Override
    public void qStartActivity(Class<? extends Activity> cls, Bundle bundle)
    {
        Intent intent = new Intent();
        if (bundle != null)
        {
            intent.putExtras(bundle);
        }

        intent.setClass(getActivity(), cls);
        startActivity(intent);
    }

    @Override
    public void qStartShareActivity(String title, String content)
    {
        qStartShare(title, content, "", null);
    }
    
    @Override
    public void qStartShare(final String title, final String content, final String url, final Bitmap bmp)
    {
        try
        {
            JSONObject jo = new JSONObject();
            jo.put("title", title);
            jo.put("content", content);
            jo.put("shareUrl", url);
            Bundle b = new Bundle();
        
            if (bmp != null)
            {
                // A mutable copy is passed so the sharer never holds the caller's bitmap; if copy
                // returns null, the share goes ahead without an image.
                Bitmap tmp_bmp = bmp.copy(bmp.getConfig(), true);
                if(tmp_bmp != null)
                {
                    b.putParcelable(ShareUtils.BUNDLE_KEY_SHAREBMP, tmp_bmp);
                }
            }
            b.putString(ShareUtils.BUNDLE_KEY_PARAMS, jo.toJSONString());
            b.putString(ShareUtils.BUNDLE_KEY_SHARETYPE, "comm_share");
            ShareUtils.startShareActivity(getActivity(), b);
        }
        catch(ClassNotFoundException e)
        {
            // Fallback when the share activity's class cannot be found: a plain-text system share
            // that carries the title and content but drops the url and the bitmap.
            Intent sharingIntent = new Intent();
            sharingIntent.setAction(Intent.ACTION_SEND);
            sharingIntent.putExtra(Intent.EXTRA_TEXT, content);
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, title);
            sharingIntent.setType("text/plain");
            startActivity(sharingIntent);
        }
    }

    @Override
    public void qStartImageShare(String content, Uri uri)
    {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        // Without an image uri this becomes a text share with no title.
        if (uri == null)
        {
            qStartShareActivity(null, content);
        }
        else
        {
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.putExtra(Intent.EXTRA_TEXT, content);
            intent.putExtra("sms_body", content);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(Intent.createChooser(intent, getString(R.string.pub_pat_share_message)));
        }
    }

    /**
     * 切换 act
     * 
     * @param className
     * @param bundle
     * @param requestCode
     */
    @Override
    public void qStartActivityForResult(Class<? extends Activity> className,
            Bundle bundle, int requestCode)
    {
        Intent intent = new Intent();
        if (bundle != null)
        {
            intent.putExtras(bundle);
        }

        intent.setClass(getActivity(), className);
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void qBackForResult(int resultCode, Bundle bundle)
    {
        Intent intent = new Intent();
        if (bundle != null)
        {
            intent.putExtras(bundle);
        }

        getActivity().setResult(resultCode, intent);
        getActivity().finish();
    }
    
    @Override
    public void qBackToActivity(Class<? extends Activity> cls, Bundle bundle)
    {
        Intent intent = new Intent();
        if (bundle != null)
        {
            intent.putExtras(bundle);
        }

        intent.setClass(getActivity(), cls);
        // CLEAR_TOP with SINGLE_TOP returns to an existing instance of cls, removes the activities
        // above it, and delivers the intent to that instance instead of creating a new one.
        intent.setFlags((Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        startActivity(intent);
    }
    
    public void qStartActivity(String schema, Bundle bundle) {
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(schema));
        if(null == bundle) {
            bundle = new Bundle();
        }
        
        // Always stored as false, so any caller-supplied value is overwritten.
        bundle.putBoolean("noQuitConfirm", false);
        intent.putExtras(bundle);
        intent.setFlags((Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        startActivity(intent);
    }

    public void qShowAlertMessage(int title, String message)
    {
        qShowAlertMessage(getString(title), message);
    }

    @Override
    public void qShowAlertMessage(String title, String message)
    {

        new AlertDialog.Builder(getContext()).setTitle(title)
                .setMessage(message)
                .setNegativeButton(R.string.pub_pat_sure, null).show();
    }

    /**
     * start webview
     * 
     * @param url
     */
    @Override
    public void qOpenWebView(String url)
    {
        qOpenWebView(url, null);
    }

    /**
     * start webview
     * 
     * @param url
     * @param title
     */
    public void qOpenWebView(String url, String title) {
        Uri uri = Uri.parse(url);
        Bundle bundle = new Bundle();
        bundle.putString(WEBVIEW_TITLE, title);
        // A url whose scheme matches the app's own scheme is dispatched directly. Any other url,
        // including one with no scheme (getScheme returns null, which never matches), is wrapped
        // in JSON as {"url": ...}, URL-encoded, and sent as the params of the browser scheme. If
        // building that fails, the error is logged and nothing opens.
        if (GlobalEnv.getInstance().getScheme().equalsIgnoreCase(uri.getScheme()))
        {
            SchemeDispatcher.sendScheme(this, url, bundle);
        }
        else
        {
            try {
                JSONObject jsob = new JSONObject();
                jsob.put("url", url);
                String params = URLEncoder.encode(jsob.toString(), "utf-8");
                SchemeDispatcher.sendScheme(this,
                        "http://browser.app.example/get/nativeJs?params=" + params, bundle);
            } catch (Exception e) {
                QLog.e(e);
            }
        }
    }

    /**
     * start webview
     * 
     * @param url
     */
    public void qOpenWebViewForResult(Activity act, String url, int requestCode)
    {
        qOpenWebViewForResult(act, url, null, requestCode);
    }

    public void qOpenWebViewForResult(Activity act, String url, String title, int requestCode)
    {
        Uri uri = Uri.parse(url);
        Bundle bundle = new Bundle();
        bundle.putString(WEBVIEW_TITLE, title);
        // Same routing as qOpenWebView, except the result goes back to act under requestCode.
        if (GlobalEnv.getInstance().getScheme().equalsIgnoreCase(uri.getScheme()))
        {
            SchemeDispatcher.sendSchemeForResult(act, url, requestCode, bundle);
        }
        else
        {
            try {
                JSONObject jsob = new JSONObject();
                jsob.put("url", url);
                String params = URLEncoder.encode(jsob.toString(), "utf-8");
                SchemeDispatcher.sendSchemeForResult(act,
                        "http://browser.app.example/get/nativeJs?params=" + params, requestCode, bundle);
            } catch (Exception e) {
                QLog.e(e);
            }
        }
    }

    @Override
    public void processAgentPhoneCall(String tel)
    {
        PhoneCall.getInstance().processCall(getContext(), tel);
    }
    
    @Override
    public void showToast(String msg)
    {
        // Uses the application context so the toast does not depend on this fragment being
        // attached, and shows it for 3500 ms.
        Tuski.makeText(QApplication.getContext(), msg, 3500L).show();
    }
    
    
    //------------------------------------------------ override start
    
    @Override
    public BaseActivity getContext() {
        // The host activity must be a BaseActivity; any other host makes this cast throw
        // ClassCastException.
        return (BaseActivity) getActivity();
    }
    
    @Override
    public FragmentManager getV4FragmentManager() {
        return getFragmentManager();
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
    public void onClick(View v)
    {
    }
    
    @Override
    public boolean onLongClick(View v)
    {
        return false;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
    }
    
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
    {
        return false;
    }
    
    
    @Override
    public void onDestroy()
    {
        // Pending handler messages and tasks tied to taskCallback are dropped before teardown, so
        // no callback reaches a destroyed fragment.
        mHandler.removeCallbacksAndMessages(null);
        // 取消所有未执行的task
        ChiefGuard.getInstance().cancelTaskByCallback(taskCallback);
        super.onDestroy();
    }
    
    @Override
    public void onNetEnd(final NetworkParam param)
    {
        // 是否阻止
        if(param.block)
        {
            onCloseProgress(param);
        }
    }
    
    @Override
    public void onNetError(final NetworkParam param)
    {
        // 是否阻止
        if(param.block)
        {
            // An errCode of -2 selects the network-error message and any other code the
            // service-error message. Retry restarts the same param through taskCallback; the
            // progress dialog is closed right away whatever the user picks.
            new AlertDialog.Builder(getContext())
            .setTitle(R.string.pub_pat_notice)
            .setMessage(param.errCode == -2 ? R.string.pub_pat_net_network_error : R.string.pub_pat_net_service_error)
            .setPositiveButton(R.string.pub_pat_retry, new DialogInterface.OnClickListener()
            {
                
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    dialog.dismiss();
                    Request.startRequest(taskCallback, param);
                }
            })
            .setNegativeButton(R.string.pub_pat_cancel, new DialogInterface.OnClickListener()
            {
                
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    dialog.dismiss();
                }
            })
            .show();
            
            onCloseProgress(param);
        }
    }

    @Override
    public void onMsgSearchComplete(NetworkParam param)
    {
        
    }
    
    @Override
    public void onNetCancel(NetworkParam param)
    {
        
    }
    
    @Override
    public void onNetStart(NetworkParam param)
    {
        // 是否阻止
        if(param.block)
        {
            onShowProgress(param);
        }
    }
    
    @Override
    public void onShowProgress(final NetworkParam param)
    {
        // Requests in the merge list share the MERGED_DIALOG_TAG dialog; any other request gets
        // its own dialog tagged with param.toString(). An existing dialog with that tag is reused
        // and updated rather than shown a second time.
        String key = mergeServiceMapList != null && mergeServiceMapList.contains(param.key) ? MERGED_DIALOG_TAG : param.toString();
        progressDialog = (QProgressDialogFragment) getFragmentManager().findFragmentByTag(key);
        OnCancelListener cancelListener = new OnCancelListener()
        {
            @Override
            public void onCancel(DialogInterface dialog)
            {
                // Cancelling the dialog cancels the request itself and then notifies onNetCancel.
                param.conductor.cancel();
                onNetCancel(param);
            }
        };
        if(progressDialog == null)
        {
            progressDialog = QProgressDialogFragment.newInstance(param.progressMessage, param.cancelAble, cancelListener);
            progressDialog.show(getFragmentManager(), key);
            // shown now, so that an end that follows at once finds the dialog to close
            getFragmentManager().executePendingTransactions();
        }
        else
        {
            progressDialog.setMessage(param.progressMessage);
            progressDialog.setCancelable(param.cancelAble);
            progressDialog.setCancelListener(cancelListener);
        }
    }

    @Override
    public void onCloseProgress(NetworkParam param) 
    {
        // 合并网络请求
        if(mergeServiceMapList != null)
        {
            // Request keys are matched by identity. For example, with merge list [A, B]: when A
            // ends successfully, the shared dialog stays up; when B, the last entry, ends, the
            // dialog closes and the list is cleared; if A fails, the dialog closes but the list is
            // kept.
            for(int i = 0; i < mergeServiceMapList.size(); i++)
            {
                IServiceMap serviceMap = mergeServiceMapList.get(i);
                if(param.key == serviceMap)
                {
                    // 如果是最后合并对话框的key, 则关闭合并对话框, 并将合并网络请求清空
                    if(i == (mergeServiceMapList.size() - 1))
                    {
                        onCloseProgress(MERGED_DIALOG_TAG);
                        mergeServiceMapList = null;
                        return;
                    }
                    
                    // 如果合并网络请求没有全部返回, 并返回成功, 保留对话框, 等待下个网络请求返回
                    if(param.result != null && param.result.bstatus.code == 0)
                    {
                        return;
                    }

                    // 网络请求出错, 关闭合并对话框
                    onCloseProgress(MERGED_DIALOG_TAG);
                    return;
                }
            }
        }
        
        // 关闭业务对话框
        onCloseProgress(param.toString());
    }

    public void onCloseProgress(String tag)
    {
        QLog.i("onCloseProgress : message = " + tag);
        QProgressDialogFragment progressDialog = (QProgressDialogFragment) this.getFragmentManager().findFragmentByTag(tag);
        QLog.i("onCloseProgress : progressDialog = " + progressDialog);
        if(progressDialog != null) 
        {
            try {
                // Dismiss errors, for example after the state is saved, are logged and swallowed
                // so closing never throws to the network callback.
                progressDialog.dismiss();
            } catch (Exception e) {
                QLog.e(e);
            }
        }

    }
    
    
    protected void showErrorTip(final EditText errorEdit, int messageId)
    {
        showErrorTip(errorEdit, getString(messageId));
    }
    
    @Override
    public void showErrorTip(final EditText errorEdit, String message)
    {
        new AlertDialog.Builder(getContext()).setTitle(R.string.pub_pat_notice)
        .setMessage(message)
        .setPositiveButton(R.string.pub_pat_sure, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.dismiss();
                if(errorEdit == null)
                    return;
                
                // Refocuses the field, trims its text, puts the cursor at the end and opens the
                // keyboard so the user can correct the value at once; a null field only dismisses
                // the dialog.
                errorEdit.requestFocus(View.FOCUS_RIGHT);
                
                String temp = errorEdit.getText().toString().trim();
                
                errorEdit.setText(temp);
                
                errorEdit.setSelection(errorEdit.getText().length());
                
                InputMethodManager inputManager = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(errorEdit, 0);
            }
        }).show();
    }
    
    @Override
    public void onCacheHit(NetworkParam param)
    {
        
    }
    
    //------------------------------------------------ override end

    public static final String WEBVIEW_TITLE="title";
    
    public PopupWindow showTipText(String tip)
    {
        return showTipText(null, tip);
    }
    
    public PopupWindow showTipText(String title, String tip)
    {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.pub_pat_tip_dialog, null);
        TextView tv = (TextView) view.findViewById(R.id.pub_pat_textview);
        tv.setText(tip);
        
        TextView tv1 = (TextView) view.findViewById(R.id.pub_pat_textview1);
        // A null or empty title hides the heading view, so only the tip text shows.
        if(TextUtils.isEmpty(title))
        {
            tv1.setVisibility(View.GONE);
        }
        else
        {
            tv1.setVisibility(View.VISIBLE);
            tv1.setText(title);
        }
        
        return showTipView(view);
    }
    
    public PopupWindow showTipView(int layoutId)
    {
        return showTipView(LayoutInflater.from(QApplication.getContext()).inflate(layoutId, null));
    }
    
    
    @Override
    public PopupWindow showTipView(View view)
    {
        // Returns null when the host is not a BaseActivity, so callers must handle a missing
        // popup.
        if (getActivity() instanceof BaseActivity) {
            return ((BaseActivity)getActivity()).showTipView(view);
        }
        return null;
    }
    

    
    
    private void startActivityFromChildFragment(BaseFragment child,
            Intent intent, int requestCode)
    {
        mCalledFragment = child;
        // Masking keeps the low 16 bits: requestCode 0x10005 becomes 5. This parent's own
        // startActivityForResult then routes the request further up, so nesting deeper than one
        // level is handled one level at a time.
        startActivityForResult(intent, requestCode & 0xffff);
    }
    
    @Override
    public void startActivityForResult(Intent intent, int requestCode)
    {
        if (getActivity() == null)
        {
            // Both starting paths need the host activity, so a detached fragment fails here with a
            // clear message.
            throw new IllegalStateException("Fragment " + this
                    + " not attached to Activity");
        }
        Fragment parentFragment = getParentFragment();
        if (parentFragment != null)
        {
            // A BaseFragment parent records this child and then forwards the result to it; any
            // other parent starts the activity as itself, so the result reaches that parent rather
            // than this fragment.
            if(parentFragment instanceof BaseFragment)
            {
                ((BaseFragment) parentFragment).startActivityFromChildFragment(this,
                        intent, requestCode);
            }
            else
            {
                // Starting from this fragment should go through same
                // process as starting from the parent. Send the parent.
                getActivity().startActivityFromFragment(getParentFragment(),
                        intent,
                        requestCode);
            }
        }
        else
        {
            getActivity().startActivityFromFragment(this, intent, requestCode);
        }
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Fragment class supports only lower 16 bits for requestCode
        if(mCalledFragment != null)
        {
            mCalledFragment.onActivityResult((0xffff & requestCode), resultCode, data);
            mCalledFragment = null;
        }
        else
        {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
    
    
    /**
     * 
     * 启动fragment
     * 
     * 
     * @param fragmentClazz
     * @param bundle
     * @param requestCode
     */
    public final void startFragmentForResult(Class<? extends QFragment> fragmentClazz, Bundle bundle, int requestCode)
    {
        Class launchFragmentActivity = QFragmentManager
                .getLauncherFragmentActivity(fragmentClazz);
        Intent intent = new Intent();
        
        if (bundle != null)
        {
            intent.putExtras(bundle);
        }
        // The launcher activity reads the fragment's class name from this extra to decide which
        // fragment to show.
        intent.putExtra("_fragmentName_key", fragmentClazz.getName());
        
        intent.setClass(getActivity(), launchFragmentActivity);
        if (getActivity() == null)
        {
            throw new IllegalStateException("Fragment " + this + " not attached to Activity");
        }
        Fragment parentFragment = getParentFragment();
        if (parentFragment != null)
        {
            if(parentFragment instanceof BaseFragment)
            {
                ((BaseFragment) parentFragment).startActivityFromChildFragment(this, intent, requestCode);
            }
            else
            {
                // Starting from this fragment should go through same
                // process as starting from the parent. Send the parent.
                getActivity().startActivityFromFragment(getParentFragment(), intent, requestCode);
            }
        }
        else
        {
            getActivity().startActivityFromFragment(this, intent, requestCode);
        }
    }
    
    /**
     * 
     * 启动fragment
     * 
     * @param fragmentClazz
     * @param bundle
     * @param requestCode
     * @param isFlip 是否翻转
     */
    public final void startFragmentForResult(Class<? extends QFragment> fragmentClazz, Bundle bundle, int requestCode,  boolean isFlip)
    {
        if (bundle == null) {
            bundle = new Bundle();
        }
        // Any isFlip value the caller already placed in the bundle is overwritten.
        bundle.putBoolean("_key_isFlip",  isFlip);
        startFragmentForResult(fragmentClazz, bundle, requestCode);
    }
    
    /**
     * 
     * 启动fragment
     * @param fragmentClazz
     * @param requestCode
     * @param isFlip
     */
    public final void startFragmentForResult(Class<? extends QFragment> fragmentClazz, int requestCode, boolean isFlip)
    {
        Bundle bundle = new Bundle();
        bundle.putBoolean("_key_isFlip",  isFlip);
        startFragmentForResult(fragmentClazz, bundle, requestCode);
    }
    
    /**
     * 
     * 启动fragment
     * @param fragmentClazz
     * @param requestCode
     */
    public final void startFragmentForResult(Class<? extends QFragment> fragmentClazz, int requestCode)
    {
        startFragmentForResult(fragmentClazz, null, requestCode);
    }
}
