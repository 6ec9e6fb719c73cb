/*
 * Routes a deep-link URI by its path. /open starts a React screen, /biz forwards the URI to a
 * running React context and waits for a reply to use as the activity result, /debug opens the
 * debug screen, and any other path finishes. A restored instance, or a URI without scheme or host,
 * finishes at once. For /biz, sendSchema registers a reply listener under a random callback id and
 * this activity under a random token, then emits receiveSchema so JavaScript can answer; the
 * listener turns the reply into the RESULT_OK data.
 */
package com.zalvino.flight.react;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule.RCTDeviceEventEmitter;
import com.lantalio.core.basectx.activity.QActivity;
import com.lantalio.react.QReactNative;
import com.lantalio.react.debug.RnDebugActivity;
import com.lantalio.react.init.QReactConstant;
import com.lantalio.react.init.manager.QMainActivityManager;
import com.lantalio.react.init.manager.QNativeEventManager;
import com.lantalio.react.init.manager.QNativeEventManager.OnNativeEventListener;
import com.lantalio.react.init.manager.ReactContextManager;
import com.lantalio.react.init.utils.DbUtil;
import com.lantalio.react.utils.ArgumentsUtil;

import java.util.UUID;


public class QReactMainActivity extends QActivity {
    private ProgressDialog progressDialog;
    private boolean isFinished;

    private static final String OPEN = "/open";
    private static final String BIZ = "/biz";
    private static final String DEBUG = "/debug";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated instance finishes at once, so the URI is acted on only at first creation.
        if (savedInstanceState != null) {
            finish();
            return;
        }
        initView();

        //处理逻辑
        Intent intent = getIntent();
        Uri uri = intent.getData();
        if (uri == null) {
            finish();
            return;
        }
        String schema = uri.getScheme();
        String host = uri.getHost();
        if (TextUtils.isEmpty(schema) || TextUtils.isEmpty(host)) {
            finish();
            return;
        }
        String path = uri.getPath();
        if (path.equals(OPEN)) {
            String moduleName = uri.getQueryParameter("moduleName");
            String hybridId = uri.getQueryParameter("hybridId");
            String callBackId = uri.getQueryParameter("qInitView");
            String initProps = uri.getQueryParameter("initProps");
            // hybridId is required, while a missing moduleName falls back to the default below.
            if (TextUtils.isEmpty(hybridId)) {
                finish();
                return;
            }

            if (TextUtils.isEmpty(moduleName)) {
                moduleName = QReactConstant.MODULE_NAME;
            }
            Bundle bundle = null;
            try {
                // Malformed initProps is logged and swallowed; the null check below then supplies
                // an empty Bundle, and absent initProps also yields an empty Bundle through
                // fromJsonToBundle.
                bundle = ArgumentsUtil.fromJsonToBundle(JSON.parseObject(initProps));
            } catch (Exception e) {
                DbUtil.log(e.getMessage());
            }
            if (bundle == null) {
                bundle = new Bundle();
            }
            // The qInitView query value is passed on under the same key in the launch Bundle.
            bundle.putString("qInitView", callBackId);

            // The activity finishes right after the launch, since it only routes.
            QReactNative.startReactActivity(this, hybridId, moduleName, bundle);
            finish();
            return;
        } else if (path.equals(BIZ)) {
            // For /biz, hybridId names which running React instance receives the URI; if the id,
            // its instance manager or its current context is missing, the activity ends with
            // RESULT_CANCELED.
            String url = uri.getQueryParameter("hybridId");
            if (TextUtils.isEmpty(url)) {
                setResult(RESULT_CANCELED);
                finish();
                return;
            }

            ReactInstanceManager instanceManager = ReactContextManager.getInstance().getReactInstanceManager(url);
            if (instanceManager == null) {
                setResult(RESULT_CANCELED);
                finish();
                return;
            }
            ReactContext ctx = instanceManager.getCurrentReactContext();
            if (ctx == null) {
                setResult(RESULT_CANCELED);
                finish();
                return;
            }
            // Unlike the other branches, this one leaves the activity open so a reply from
            // JavaScript can set the result; the intent's extras go along as data.
            sendSchema(uri, ctx, intent.getExtras());
        } else if (path.equals(DEBUG)) {
            DbUtil.log("schema:open>debugactivity");
            Intent i = new Intent(this, RnDebugActivity.class);
            startActivity(i);
            finish();
            return;
        } else {
            // Unlike the branches that return, an unknown path still falls through to the log line
            // below.
            finish();
        }
        DbUtil.log("QReactMainActivity:" + uri.toString() + " host:::" + host + " path::" + path);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isFinished = true;
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        DbUtil.log("QReactMainAcitity:onDestroy()");
    }

    private void initView() {
        progressDialog = new ProgressDialog(this);
    }

    private void sendSchema(Uri uri, ReactContext context, Bundle data) {
        // Two separate random ids are used: adrToken keys this activity in QMainActivityManager
        // and callbackId keys the reply listener in QNativeEventManager; both reach JavaScript in
        // the event payload.
        String adrToken = UUID.randomUUID().toString();
        String callBackId = UUID.randomUUID().toString();
        WritableMap map = Arguments.createMap();
        map.putString("url", uri.toString());
        map.putString("adrToken", adrToken);
        map.putString("callbackId", callBackId);
        if (data != null) {
            // The payload has no data entry when the intent carried no extras.
            map.putMap("data", Arguments.fromBundle(data));
        }
        QNativeEventManager.getInstance().addNativeEventListener(callBackId,
                new OnNativeEventListener() {

                    @Override
                    public void onNativeEventReceived(ReadableMap map) {
                        Intent data = new Intent();
                        // The reply map becomes the result Intent's extras; setResult does not
                        // close the activity, so the caller receives the result only once the
                        // activity finishes.
                        data.putExtras(Arguments.toBundle(map));
                        if (map != null) {
                            DbUtil.log("Main:onNativeEventReceived:::" + map.toString());
                        }
                        setResult(RESULT_OK, data);
                    }
                }
        );
        // Both registrations happen before the emit, so the listener and the activity can already
        // be found when JavaScript answers.
        QMainActivityManager.getInstance().addMainAcitity(adrToken, this);
        context.getJSModule(RCTDeviceEventEmitter.class)
                .emit("receiveSchema", map);
    }

}
