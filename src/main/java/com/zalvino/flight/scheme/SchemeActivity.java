/*
 * Receives deep-link intents, checks that the URI uses the http or justravelaphone scheme with the
 * flight authority, and opens the page named by the last path segment with the URI's query
 * parameters. onCreate and onNewIntent both route intents that carry data through handleSchemeUri,
 * which splits the parameters and hands them to openPage. Pages main and order_fill need a
 * transparentInfo JSON value to build a new-task activity bundle, while pay needs a param JSON
 * value parsed into a PayParam. The activity finishes after handling an intent with data, whether
 * or not a page opened.
 */
package com.zalvino.flight.scheme;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.zalvino.flight.activity.BaseActivity;
import com.zalvino.flight.activity.FlightOrderFillActivity;
import com.zalvino.flight.activity.FlightPayActivity;
import com.zalvino.flight.activity.MainActivity;
import com.zalvino.flight.domain.param.PayParam;
import com.zalvino.flight.domain.prop.BaseProp;
import com.zalvino.flight.utils.IntentUtils;
import com.lantalio.tools.log.QLog;

import java.util.HashMap;
import com.zalvino.flight.domain.prop.BaseProp$Ext;

/**
 * 处理协议
 */
public class SchemeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a fresh start processes the launch intent; a recreated activity skips it, so the
        // same link is not opened twice.
        if (savedInstanceState == null) {
            onNewIntent(getIntent());
        }
    }

    public void handleSchemeUri(Intent intent, Bundle extras) {
        Uri uri = intent.getData();
        if (uri == null) {
            return;
        }
        QLog.d(uri.toString());

        String scheme = uri.getScheme();
        String target = uri.getEncodedAuthority();
        String page = uri.getLastPathSegment();

        // Both checks ignore case; any other scheme or authority opens nothing and just finishes.
        if (("http".equalsIgnoreCase(scheme) || "justravelaphone".equalsIgnoreCase(scheme)) && "flight".equalsIgnoreCase(target)) {
            HashMap<String, String> splitParams = IntentUtils.splitParams(uri);
            // The full URI is stored beside the query parameters under __origin_uri, replacing any
            // query parameter of that name.
            splitParams.put("__origin_uri", uri.toString());
            openPage(page, splitParams, scheme, extras);
        }
        // openPage returns early on bad input without finishing, so this call is what closes the
        // activity in those cases.
        finish();
    }

    private void openPage(String page, HashMap<String, String> splitParams, String from, Bundle extras) {
        // For main, a transparentInfo that is empty, not valid JSON for BaseProp$Ext, or parsed to
        // null makes the method return without opening anything; the raw param string is passed
        // through unparsed.
        if ("main".equalsIgnoreCase(page)) {
            String transparentInfo = splitParams.get("transparentInfo");
            if (TextUtils.isEmpty(transparentInfo)) {
                return;
            }
            BaseProp$Ext ext;
            try {
                ext = JSON.parseObject(transparentInfo, BaseProp$Ext.class);
            } catch (RuntimeException e) {
                QLog.e(e);
                return;
            }
            if (ext == null) {
                return;
            }

            Bundle bundle = new Bundle();
            bundle.putInt("requestCode", ext.requestCode);
            // The result code is fixed at 100 here, while the request code comes from the parsed
            // transparentInfo.
            bundle.putInt("resultCode", 100);
            bundle.putString("param", splitParams.get("param"));
            openActivityNewTask(MainActivity.class, bundle);
        }
        else if ("order_fill".equalsIgnoreCase(page)) {
            String transparentInfo = splitParams.get("transparentInfo");
            if (TextUtils.isEmpty(transparentInfo)) {
                return;
            }
            BaseProp$Ext ext;
            try {
                ext = JSON.parseObject(transparentInfo, BaseProp$Ext.class);
            } catch (RuntimeException e) {
                QLog.e(e);
                return;
            }
            if (ext == null) {
                return;
            }

            Bundle bundle = new Bundle();
            bundle.putInt("requestCode", ext.requestCode);
            bundle.putInt("resultCode", 100);
            bundle.putSerializable("param", splitParams.get("param"));
            openActivityNewTask(FlightOrderFillActivity.class, bundle);
        }
        // 支付
        else if ("pay".equalsIgnoreCase(page)) {
            // The param value is parsed as JSON into a PayParam and sent as a serializable extra;
            // formView is set to 18 after parsing, overriding any value the JSON carried.
            Bundle bundle = new Bundle();
            String param = splitParams.get("param");
            if (TextUtils.isEmpty(param)) {
                return;
            }
            PayParam payParam;
            try {
                payParam = JSON.parseObject(param, PayParam.class);
            } catch (RuntimeException e) {
                QLog.e(e);
                return;
            }
            if (payParam == null) {
                return;
            }
            // 参数赋值
            payParam.formView = 18;

            bundle.putSerializable(PayParam.TAG, payParam);
            openActivityWithExtras(FlightPayActivity.class, bundle);
        }
        finish();
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (intent != null) {
            // Intents without a data string fall back to the base activity's handling, and a null
            // intent is ignored.
            if (intent.getDataString() != null) {
                handleSchemeUri(intent, intent.getExtras());
            } else {
                super.onNewIntent(intent);
            }
        }
    }
}
