/*
 * Hosts one React Native module full-screen inside a FrameLayout. onCreate builds the views and
 * listeners, then reads hybridid, module and initProps from the saved state or the launching
 * intent. It then asks ReactContextManager for a fully loaded ReactInstanceManager for that hybrid
 * ID, showing a progress dialog if no manager existed yet. On success the manager is injected into
 * the base class and the module starts on the invisible root view. When that view reports it is
 * shown, the dialog closes, the view slides in from the right and show/hide events are enabled,
 * while a load failure or a cancelled dialog finishes the activity with a custom result code.
 */
package com.lantalio.react.init.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.lantalio.react.R;
import com.lantalio.react.init.QGlobalEnv;
import com.lantalio.react.init.manager.ReactActivityManagerHelper;
import com.lantalio.react.init.manager.ReactContextManager;
import com.lantalio.react.init.model.ReactInfo;
import com.lantalio.react.init.utils.DbUtil;
import com.lantalio.react.utils.InitUtil;
import com.lantalio.react.utils.ReactInstanceEventObserver;
import com.lantalio.react.views.QProgressDialog;

public class QReactFrameBaseActivity extends QReactBaseActivity {
    /**
     * Result codes handed to the caller through setResult: FAILURE when the bundle fails to load,
     * and CANCLE when the user cancels the loading dialog.
     */
    private static final int FAILURE = 101;
    private static final int CANCLE = 102;

    ReactRootView mReactRootView;

    Dialog progressDialog;

    ReactInfo reactInfo;

    private FrameLayout frameLayout;

    /**
     * True only when no manager existed for the hybrid ID at start, meaning a load was needed and
     * the progress dialog was shown; every later dismiss is guarded by it.
     */
    boolean hasLoading;

    /**
     * Set in onDestroy so that a load-failure callback arriving after destruction skips the
     * non-debug toast.
     */
    boolean isDestroyed;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        InitUtil.initActivityWindowSetting(this);
        initView();
        setListener();
        initData(savedInstanceState);
        // The order matters: startApplication reads the reactInfo filled in by initData and uses
        // the dialog and root view created by initView.
        startApplication();
    }

    public ReactRootView getRootView() {
        return mReactRootView;
    }

    private void initView() {
        frameLayout = new FrameLayout(this);
        setContentView(frameLayout);
        mReactRootView = new ReactRootView(this);
        // Kept invisible until the React content reports that it is shown, at which point
        // setTranslateAnimation makes it visible.
        mReactRootView.setVisibility(View.INVISIBLE);
        frameLayout.addView(mReactRootView);
        progressDialog = new QProgressDialog(this, R.style.pub_react_AlertViewStyle);
    }

    private void setListener() {
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                progressDialog.dismiss();
                setResult(CANCLE);
                finish();
            }
        });

        // Only after this fires does the base class start sending onShow/onHide, so lifecycle
        // changes while the bundle loads stay silent.
        mReactRootView.setOnViewShowListener(new ReactRootView.OnViewShowListener() {
            @Override
            public void onViewShow() {
                if (hasLoading) {
                    progressDialog.dismiss();
                }
                setTranslateAnimation(mReactRootView);
                setRootViewShow(true);
            }
        });
    }

    private void initData(Bundle savedInstanceState) {
        reactInfo = new ReactInfo();
        Bundle initProps = new Bundle();
        if (savedInstanceState != null) {
            // After recreation the props come from the saved state and are flagged with
            // isCreateFromDestroy=true.
            reactInfo.initProps = savedInstanceState.getBundle("initProps");
            reactInfo.initProps.putBoolean("isCreateFromDestroy",true);
        } else {
            Bundle bundle = getIntent().getExtras();
            if (bundle == null) {
                // Without extras there is nothing to start. finish() does not stop onCreate, so
                // startApplication still runs, sees the empty IDs and finishes again.
                finish();
                return;
            }
            reactInfo.initProps = bundle.getBundle("initProps");
        }

        reactInfo.hybridid = savedInstanceState != null  ? savedInstanceState.getString("hybridid") : getIntent().getStringExtra("hybridid");
        reactInfo.module = savedInstanceState != null  ? savedInstanceState.getString("module") : getIntent().getStringExtra(
                "module");

        // finish() here does not return, so the puts below still run, and startApplication repeats
        // this check before any load starts.
        if (TextUtils.isEmpty(reactInfo.hybridid) || TextUtils.isEmpty(reactInfo.module)) {
            finish();
        }
        // A missing initProps bundle is replaced by an empty one so the puts below always have a
        // target.
        if (null == reactInfo.initProps) {
            reactInfo.initProps = initProps;
        }
        reactInfo.initProps.putBoolean("isQRCTDefCreate", true);
        reactInfo.initProps.putString("__hybridId_do_not_change_or_you_will_be_fired", reactInfo.hybridid);
    }

    private void startApplication() {
        if (TextUtils.isEmpty(reactInfo.hybridid) || TextUtils.isEmpty(reactInfo.module)) {
            finish();
        } else {
            // An existing manager means the bundle is already loaded, so no dialog is shown; the
            // full-manager request below is made in both cases.
            hasLoading =
                    ReactContextManager.getInstance().getReactInstanceManager(reactInfo.hybridid)
                            == null;
            if (hasLoading) {
                progressDialog.show();
            }
            DbUtil.log("FrameBaseActivity>Show():" + System.currentTimeMillis());
            ReactContextManager.getInstance()
                    .getFullReactInstanceManager(reactInfo.hybridid,
                            new ReactInstanceEventObserver.OnBizBundleLoadedListener() {
                                @Override
                                public void onSuccess(ReactInstanceManager instanceManager) {
                                    setReactInstanceManager(instanceManager);
                                    // The base onResume forwards only when a manager is set, so a
                                    // manager injected after that point is resumed here
                                    // explicitly.
                                    instanceManager.onResume(QReactFrameBaseActivity.this,QReactFrameBaseActivity.this);
                                    mReactRootView.startReactApplication(instanceManager, reactInfo.module, reactInfo.initProps);
                                }

                                @Override
                                public void onFailure(String exceptionStr) {
                                    if (hasLoading) {
                                        progressDialog.dismiss();
                                    }
                                    // Debug builds show the raw exception text, while other builds
                                    // show a fixed message, and only while the activity is not
                                    // destroyed.
                                    if (QGlobalEnv.getInstance().isNativeDebug()) {
                                        Toast.makeText(QReactFrameBaseActivity.this, exceptionStr,
                                                Toast.LENGTH_SHORT).show();
                                    } else {
                                        if (!isDestroyed) {
                                            Toast.makeText(QReactFrameBaseActivity.this, "网络错误",
                                                    Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                    setResult(FAILURE);
                                    finish();
                                }
                            });
        }
    }

    final void setTranslateAnimation(View container) {
        DbUtil.log("FrameBaseActivity>start Animation():" + System.currentTimeMillis());
        if (null != container) {
            // The animation starts one screen width (widthPixels) to the right and slides to x=0
            // over 200 ms.
            TranslateAnimation translateAnimation = new TranslateAnimation(
                    getResources().getDisplayMetrics().widthPixels, 0, 0, 0);
            translateAnimation.setDuration(200);
            container.startAnimation(translateAnimation);
            container.setVisibility(View.VISIBLE);
            mReactRootView.setBackgroundColor(0xffffffff);
            // 220 ms is just past the 200 ms slide, so the window's root view turns white after
            // the animation has ended.
            new Handler().postDelayed(new Runnable() {
                @SuppressWarnings("ConstantConditions")
                @Override
                public void run() {
                    mReactRootView.getRootView().setBackgroundColor(0xffffffff);
                }
            }, 220);

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves the three values that initData reads back when savedInstanceState is non-null.
        outState.putString("hybridid",reactInfo.hybridid);
        outState.putString("module",reactInfo.module);
        outState.putBundle("initProps",reactInfo.initProps);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isDestroyed = true;
        ReactActivityManagerHelper.onActivityDestroy(this);
        // The dialog is dismissed if it is still showing so it does not outlive the activity's
        // window.
        if(hasLoading){
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}
