/*
 * Routes scheme URIs by path. /open starts a React activity for the hybridId in the query,
 * defaulting moduleName to QReactConstant.MODULE_NAME and parsing initProps from a JSON query
 * parameter, and /debug opens RnDebugActivity; both then finish. /biz forwards the URI and intent
 * extras to an already running React context as a receiveSchema event and does not finish. It
 * registers itself under a random token and a listener under a random callback ID, and the
 * listener's reply becomes this activity's RESULT_OK data. A missing scheme, host, hybridId,
 * manager or context, an unknown path, or recreation from saved state finishes the activity.
 */
package com.lantalio.react.init.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.lantalio.core.basectx.activity.QActivity;
import com.lantalio.react.QReactNative;
import com.lantalio.react.debug.RnDebugActivity;
import com.lantalio.react.init.QReactConstant;
import com.lantalio.react.init.manager.QMainActivityManager;
import com.lantalio.react.init.manager.QNativeEventManager;
import com.lantalio.react.init.manager.ReactContextManager;
import com.lantalio.react.init.utils.DbUtil;
import com.lantalio.react.utils.ArgumentsUtil;

import java.util.UUID;

/**
 * Handles scheme URIs with the /open, /biz and /debug paths.
 */
public class QReactMainActivity extends QActivity {

    private static final String DEBUG = "/debug";
    private static final String OPEN = "/open";
    private static final String BIZ = "/biz";

    private ProgressDialog progressDialog;

    private boolean isFinished;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated instance finishes at once instead of handling the URI again.
        if(null != savedInstanceState){
            finish();
        }else{
            initView();
            Intent intent = getIntent();
            Uri uri = intent.getData();
            if (null == uri) {
                finish();
            } else {
                String schema = uri.getScheme();
                String host = uri.getHost();
                if (TextUtils.isEmpty(schema) || TextUtils.isEmpty(host)) {
                    finish();
                    return;
                }
                String path = uri.getPath();
                if (path.equals(OPEN)) {
                    String hybridId = uri.getQueryParameter("hybridId");
                    String moduleName = uri.getQueryParameter("moduleName");
                    String qInitView = uri.getQueryParameter("qInitView");
                    String initProps = uri.getQueryParameter("initProps");
                    if (TextUtils.isEmpty(hybridId)) {
                        finish();
                    } else {
                        if (TextUtils.isEmpty(moduleName)) {
                            moduleName = QReactConstant.MODULE_NAME;
                        }
                        Bundle bundle = null;
                        // Any parse or conversion error is only logged, and like a null result it
                        // leaves an empty bundle to start with.
                        try {
                            bundle =
                                    ArgumentsUtil.fromJsonToBundle(JSONObject.parseObject(initProps));
                        } catch (Exception e) {
                            DbUtil.log(e.getMessage());
                        }
                        if (bundle == null) {
                            bundle = new Bundle();
                        }
                        // qInitView is always put into the bundle, as null when the query lacks
                        // it.
                        bundle.putString("qInitView", qInitView);
                        QReactNative.startReactActivity(this,hybridId,moduleName,bundle);
                        finish();
                    }
                } else if (path.equals(BIZ)) {
                    String hybridId = uri.getQueryParameter("hybridId");
                    if (TextUtils.isEmpty(hybridId)) {
                        // The /biz branch reports RESULT_CANCELED whenever there is no running JS
                        // context to receive the schema.
                        setResult(RESULT_CANCELED);
                        finish();
                        return;
                    }
                    // Only an already existing manager is used here; nothing is loaded.
                    ReactInstanceManager reactInstanceManager =
                            ReactContextManager.getInstance().getReactInstanceManager(hybridId);
                    if (reactInstanceManager == null) {
                        setResult(RESULT_CANCELED);
                        finish();
                        return;
                    }
                    ReactContext reactContext = reactInstanceManager.getCurrentReactContext();
                    if (reactContext == null) {
                        setResult(RESULT_CANCELED);
                        finish();
                        return;
                    }
                    Bundle bundle = intent.getExtras();
                    // This branch does not call finish(); the result is set later by the listener
                    // registered in sendSchema.
                    sendSchema(uri,reactContext,bundle);
                } else if(path.equals(DEBUG)){
                    DbUtil.log("schema:open>debugactivity");
                    Intent debugIntent = new Intent(this,RnDebugActivity.class);
                    startActivity(debugIntent);
                    finish();
                    return;
                } else {
                    finish();
                }
                // Reached by /open, /biz and unknown paths; /debug and the early exits return
                // before this log line.
                DbUtil.log("QReactMainActivity:" + uri.toString() + " host:::" + host + " path::" + path);
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isFinished = true;
        // progressDialog is not created when the activity is restored from a saved state
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        DbUtil.log("QReactMainAcitity:onDestroy()");
    }

    private void initView() {
        progressDialog = new ProgressDialog(this);
    }

    private void sendSchema(Uri uri, ReactContext context,Bundle initProps) {
        // Two independent random UUIDs are created. adrToken keys this activity in
        // QMainActivityManager, callbackId keys the reply listener in QNativeEventManager, and
        // both are sent to JS in the event.
        String userToken = UUID.randomUUID().toString();
        String eventId = UUID.randomUUID().toString();
        WritableMap params = Arguments.createMap();
        params.putString("url", uri.toString());
        params.putString("adrToken", userToken);
        params.putString("callbackId", eventId);
        // Intent extras, when present, are sent as the data map.
        if (null != initProps) {
            params.putMap("data", Arguments.fromBundle(initProps));
        }
        QNativeEventManager.getInstance().addNativeEventListener(eventId, new QNativeEventManager.OnNativeEventListener() {
            @Override
            public void onNativeEventReceived(ReadableMap events) {
                // The reply map is copied into the result Intent's extras and set as RESULT_OK,
                // but setting the result does not finish the activity.
                Intent backIntent = new Intent();
                backIntent.putExtras(Arguments.toBundle(events));
                if (null != events) {
                    DbUtil.log("Main:onNativeEventReceived:::" + events.toString());
                }
                setResult(RESULT_OK, backIntent);
            }
        });
        // Both registrations are made before the emit, so they are in place by the time JS acts on
        // the event.
        QMainActivityManager.getInstance().addMainAcitity(userToken, this);
        context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("receiveSchema", params);
    }

}
