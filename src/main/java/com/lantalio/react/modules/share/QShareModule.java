/*
 * Shows a share dialog listing those requested targets that are installed, and reports the outcome
 * to JavaScript. The success and fail callbacks are kept in fields so that a result arriving later
 * by broadcast can still be answered. The receiver is registered on the global context when the
 * module initializes and removed when the catalyst instance is destroyed. onCallBack builds every
 * reply and clears both stored callbacks, so each stored pair answers at most once.
 */
package com.lantalio.react.modules.share;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.lantalio.react.init.QGlobalEnv;
import com.lantalio.react.modules.share.bean.ShareTypeBean;
import com.lantalio.react.modules.share.dialog.ShareDialog;
import com.lantalio.react.modules.share.util.QShareUtil;

import java.util.List;

/**
 * <p>
 * description:RN分享模块，通过广播接收微信分享结果
 **/
public class QShareModule extends ReactContextBaseJavaModule {

    /**
     * Set by doShare and cleared by onCallBack; null means no share is waiting for a broadcast
     * result.
     */
    Callback success;
    Callback fail;
    /**
     * A fresh bean is created for each doShare and handed to the dialog; onCallBack reads its
     * jsType into the reply.
     */
    private ShareTypeBean shareTypeBean;

    public QShareModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "QShareManager";
    }

    @ReactMethod
    public void doShare(ReadableArray map, Callback onSucess, Callback onFail) {
        if (map != null && getCurrentActivity() != null) {
            this.success = onSucess;
            this.fail = onFail;
            shareTypeBean = new ShareTypeBean();
            List<ReadableMap> readableMaplist = QShareUtil.convertFromArray(map);
            final List<ShareTypeBean> beans = QShareUtil.filterFromeExistedApp(readableMaplist, getReactApplicationContext());//过滤
            if (beans != null && beans.size() > 0) {
                ShareDialog shareDialog = new ShareDialog(getCurrentActivity());
                shareDialog.setDataAndCallback(beans, onSucess, onFail, shareTypeBean);
                shareDialog.show();
            } else {
                // No installed app matched, so the fail callback gets a message and the stored
                // callbacks are cleared.
                onCallBack(onFail, "本地没有想要分享的应用");
            }
        } else {
            // This path answers with an empty map and leaves the stored callbacks as they were.
            onFail.invoke(Arguments.createMap());
        }
    }

    private static final String WEIXIN_BROADCAST_ACITON = "com.qunar.share.response";
    private static final String WEIXIN_RESULT = "share.wx.response";

    private WeiXinBroadcastReciver receiver;

    @Override
    public void initialize() {
        super.initialize();
        registerReceiver();
    }

    @Override
    public void onCatalystInstanceDestroy() {
        super.onCatalystInstanceDestroy();
        unregisterReceiver(receiver);
    }

    private void registerReceiver() {
        receiver = new WeiXinBroadcastReciver();
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction(WEIXIN_BROADCAST_ACITON);
        QGlobalEnv.getInstance().getContext().registerReceiver(receiver, mFilter);
    }

    private void unregisterReceiver(BroadcastReceiver broadcast) {
        QGlobalEnv.getInstance().getContext().unregisterReceiver(broadcast);
    }

    private class WeiXinBroadcastReciver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing result extra defaults to 1, so only an explicit 0 counts as success.
            if (intent.getIntExtra(WEIXIN_RESULT, 1) == 0) {
                // If no share is waiting, success is null and onCallBack only clears the fields.
                onCallBack(success, null);
            } else {
                onCallBack(fail, "微信分享失败");
            }
        }

    }

    //RN Callback调用统一化
    final void onCallBack(Callback callback, String err) {
        if (null != callback) {
            WritableMap map = Arguments.createMap();
            if (shareTypeBean != null && !TextUtils.isEmpty(shareTypeBean.jsType)) {
                map.putString("sharedType", shareTypeBean.jsType);
            }
            // A null or empty err gives a success-shaped map. For example, jsType "wx" with err
            // "x" yields {sharedType: "wx", message: "x"}.
            if (!TextUtils.isEmpty(err)) {//如果不为空，则报错
                map.putString("message", err);
            }
            callback.invoke(map);
        }
        success = null;
        fail = null;
    }
}
