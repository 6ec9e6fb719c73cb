/*
 * Carries messages both ways between native plugins and the page script in a HyPRWebView. Outgoing
 * calls are built as JSON by BridgeData and escaped into a single-quoted JS string literal. That
 * literal is wrapped in a call to WebViewJavascriptBridge._android2js and run through loadUrl on
 * the handler's thread. Requests that expect an answer register their INativeResponse in notifys
 * under a fresh "native"-prefixed id, and receive removes it when the page sends JSON with that
 * responseId. JSON without a responseId is a page-initiated call and goes to the PluginManager.
 * response sends the answer back with the page's callback id as responseId.
 */
package com.lantalio.hy.bridge;

import android.os.Handler;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.lantalio.atomenv.GlobalEnv;
import com.lantalio.hy.Project;
import com.lantalio.hy.ProjectManager;
import com.lantalio.hy.debug.DebugSettingHelper;
import com.lantalio.hy.debug.fragment.DeInfoFragment;
import com.lantalio.hy.debug.fragment.util.DateUtil;
import com.lantalio.hy.debug.fragment.util.ToastUtil;
import com.lantalio.hy.hywebview.HyPRWebView;
import com.lantalio.hy.plugin.ContextParam;
import com.lantalio.hy.plugin.INativeResponse;
import com.lantalio.hy.plugin.PluginManager;
import com.lantalio.hy.util.LogTool;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Bridge implements IBridge {

    /**
     * Prefix of every id made by getCallbackId, which appends a random UUID string to it.
     */
    private static final String ID_PREFIX = "native";
    private PluginManager pluginManager = null;
    /**
     * Created with no Looper argument, so it binds to the Looper of the thread that constructs the
     * Bridge; that thread must have one, and every loadUrl and notifys.put then runs there in post
     * order.
     */
    private Handler handler = new Handler();
    private BridgeData bridgeData = BridgeData.getInstance();
    //native invoke
    Map<String, INativeResponse> notifys = Collections.synchronizedMap(new HashMap<String, INativeResponse>());

    public Bridge(PluginManager pluginManager) {
        this.pluginManager = pluginManager;
    }

    @Override
    public void receive(final HyPRWebView hyView, String json) {

        // Debug-only logging that does not affect dispatch below; it parses the JSON on its own,
        // so a parse failure here only forces the message to be logged.
        if (!GlobalEnv.getInstance().isRelease() && DebugSettingHelper.isDebugOpen()) {
            // a response whose id is not pending and which carries no handler is not logged
            boolean isStaleResponse;
            try {
                JSONObject jsonObj = (JSONObject) JSONObject.parse(json);
                String responseId = jsonObj.getString("responseId");
                String handlerName = jsonObj.getString("handlerName");
                // Read only so that a failure here falls into the catch, which marks the message
                // as not stale and so logs it.
                jsonObj.getJSONObject("responseData");
                isStaleResponse = !TextUtils.isEmpty(responseId) && !notifys.containsKey(responseId)
                        && TextUtils.isEmpty(handlerName);
            } catch (Exception e) {
                LogTool.e("TEST", e.getMessage());
                isStaleResponse = false;
            }
            if (!isStaleResponse) {

                String handleName = "";
                try {
                    JSONObject jsonObj = (JSONObject) JSONObject.parse(json);
                    handleName = jsonObj.getString("handlerName");
                } catch (Throwable e) {
                }
                // Messages for the debug.log handler are kept out of the on-screen debug log and
                // the toasts.
                if (!"debug.log".equals(handleName)) {

                    DeInfoFragment.addString(1, DateUtil.HHmmssSSS(System.currentTimeMillis()) + "| " + "javascript" + " | " + "json="
                            + json);

                    if (DebugSettingHelper.isPrintMsg()) {
                        ToastUtil.toastSth(hyView.getContext(), DateUtil.HHmmssSSS(System.currentTimeMillis()) + "| " + "javascript"
                                + " | " + "json=" + json);
                    }

                }
            }
        }

        LogTool.i("TEST", "receive json=" + json + "| thread = " + Thread.currentThread().getName());

        // Filled only on the page-initiated branch; on the response branch it stays unused.
        ContextParam param = new ContextParam();
        try {
            JSONObject jsonObj = (JSONObject) JSONObject.parse(json);
            String responseId = jsonObj.getString("responseId");
            String handlerName = jsonObj.getString("handlerName");
            JSONObject responseData = jsonObj.getJSONObject("responseData");

            // A non-empty responseId means the page is answering a request sent by requestTo, and
            // its value is the callbackId made there.
            if (!TextUtils.isEmpty(responseId)) {

                // remove rather than get, so each pending response is delivered at most once; a
                // duplicate or unknown id yields null and is ignored.
                INativeResponse nativeResponse = notifys.remove(responseId);

                LogTool.i("TEST..........", "responseId:" + responseId + ".....plugin=" + nativeResponse);
                LogTool.i("TEST", "移除 INativeResponse = " + nativeResponse);

                if (null != nativeResponse) {
                    nativeResponse.receive(responseData);
                }
            } else {
                // js invoke

                param.id = jsonObj.getString("callbackId");
                // The page's callbackId becomes param.id; response later needs it as
                // orginCallbackId so that the answer carries it back as responseId.
                param.data = jsonObj.getJSONObject("data");
                param.hyView = hyView;
                param.handlerName = handlerName;
                param.bridge = this;
                // Any exception from parsing or from the plugin dispatch is caught below and only
                // logged, so a malformed message is dropped.
                pluginManager.receiveMessge(param);
                LogTool.i("TEST", "CALLBACK_ID");
                LogTool.i("TEST", "CALLBACK_ID data:" + param.data);
            }
        } catch (Exception e) {
            LogTool.e("TEST", e.getMessage());
        }
    }

    /**
     * One-way push: a fresh callback id still goes into the message, but no INativeResponse is
     * registered, so an answer to that id is ignored in receive.
     */
    @Override
    public void sendTo(HyPRWebView hyView, String handlerName, final JSONObject data) {
        if (!GlobalEnv.getInstance().isRelease() && DebugSettingHelper.isDebugOpen()) {
            DeInfoFragment.addString(1, DateUtil.HHmmssSSS(System.currentTimeMillis()) + "| " + "native" + " | " + "handleName=" + handlerName
                    + "; json=" + data);
            if (DebugSettingHelper.isPrintMsg()) {
                ToastUtil.toastSth(hyView.getContext(),
                        DateUtil.HHmmssSSS(System.currentTimeMillis()) + "| " + "native" + " | " + "handleName=" + handlerName + "; json="
                                + data);
            }
        }
        final String showJs = formatSendMsg(handlerName, getCallbackId(), data);
        evaluateJavascript(showJs, null, hyView, null);
    }

    @Override
    public void sendTo(HyPRWebView hyView, String handlerName, final JSONObject data, String callback) {
        if (!GlobalEnv.getInstance().isRelease() && DebugSettingHelper.isDebugOpen()) {
            DeInfoFragment.addString(1, DateUtil.HHmmssSSS(System.currentTimeMillis()) + "| " + "native" + " | " + "handleName=" + handlerName
                    + "; json=" + data);
            if (DebugSettingHelper.isPrintMsg()) {
                ToastUtil.toastSth(hyView.getContext(),
                        DateUtil.HHmmssSSS(System.currentTimeMillis()) + "| " + "native" + " | " + "handleName=" + handlerName + "; json="
                                + data);
            }
        }
        String showJs = formatSendMsg(handlerName, getCallbackId(), data);
        // The caller's script is appended after the dispatch call's trailing semicolon and runs in
        // the same javascript: URL right after it.
        if (!TextUtils.isEmpty(callback)) {
            showJs += callback;
        }
        evaluateJavascript(showJs, null, hyView, null);
    }

    @Override
    public void requestTo(String handlerName, HyPRWebView hyView, final INativeResponse plugin, final JSONObject data, String callback) {
        if (!GlobalEnv.getInstance().isRelease() && DebugSettingHelper.isDebugOpen()) {
            DeInfoFragment.addString(1, DateUtil.HHmmssSSS(System.currentTimeMillis()) + "| " + "native" + " | " + "handleName=" + handlerName
                    + "; data=" + data);
            if (DebugSettingHelper.isPrintMsg()) {
                ToastUtil.toastSth(hyView.getContext(),
                        DateUtil.HHmmssSSS(System.currentTimeMillis()) + "| " + "native" + " | " + "handleName=" + handlerName + "; data="
                                + data);
            }
        }
        // The same id goes into the message and into notifys, which is how receive finds plugin
        // again when the page answers.
        final String callbackId = getCallbackId();
        String showJs = formatSendMsg(handlerName, callbackId, data);
        if (!TextUtils.isEmpty(callback)) {
            showJs += callback;
        }
        evaluateJavascript(showJs, callbackId, hyView, plugin);
    }

    @Override
    public void requestTo(String handlerName, HyPRWebView hyView, final INativeResponse plugin, final JSONObject data) {

        if (!GlobalEnv.getInstance().isRelease() && DebugSettingHelper.isDebugOpen()) {
            DeInfoFragment.addString(1, DateUtil.HHmmssSSS(System.currentTimeMillis()) + "| " + "native" + " | " + "handleName=" + handlerName
                    + "; data=" + data);
            if (DebugSettingHelper.isPrintMsg()) {
                ToastUtil.toastSth(hyView.getContext(),
                        DateUtil.HHmmssSSS(System.currentTimeMillis()) + "| " + "native" + " | " + "handleName=" + handlerName + "; data="
                                + data);
            }
        }
        final String callbackId = getCallbackId();
        final String sendMsg = formatSendMsg(handlerName, callbackId, data);
        evaluateJavascript(sendMsg, callbackId, hyView, plugin);
    }

    @Override
    public void sendAll(Project hyProject, String handlerName, final JSONObject data) {

        ProjectManager.getInstance();
        // Projects whose hybrid id is the literal "HybridId" get nothing sent.
        if (!"HybridId".equals(hyProject.getHybridId())) {

            if (!GlobalEnv.getInstance().isRelease() && DebugSettingHelper.isDebugOpen()) {
                DeInfoFragment.addString(1, DateUtil.HHmmssSSS(System.currentTimeMillis()) + "| " + "native" + " | " + "handleName="
                        + handlerName + "; json=" + data);
            }

            List<HyPRWebView> tempList = hyProject.getHyPRWebViewList();
            for (HyPRWebView hyView : tempList) {
                if (hyView != null) {
                    // Each view gets its own callback id, and null entries in the list are
                    // skipped.
                    final String showJs = formatSendMsg(handlerName, getCallbackId(), data);
                    evaluateJavascript(showJs, null, hyView, null);
                }
            }
        }
    }

    /**
     * Answers a page-initiated call with ret true and data, or with ret false plus errcode and
     * errmsg, under the page's original id.
     */
    @Override
    public void response(final String orginCallbackId, boolean ret, int errcode, String errmsg, final JSONObject data,
            final HyPRWebView pWebView) {
        if (!GlobalEnv.getInstance().isRelease() && DebugSettingHelper.isDebugOpen()) {
            DeInfoFragment.addString(1, DateUtil.HHmmssSSS(System.currentTimeMillis()) + "| " + "native" + " | " + "ret=" + ret + "; code="
                    + errcode + "; msg=" + errmsg + "; data=" + data);
            if (DebugSettingHelper.isPrintMsg()) {
                ToastUtil.toastSth(pWebView.getContext(),
                        DateUtil.HHmmssSSS(System.currentTimeMillis()) + "| " + "native" + " | " + "ret=" + ret + "; code=" + errcode
                                + "; msg=" + errmsg + "; data=" + data);
            }
        }
        JSONObject json;
        if (ret) {
            json = bridgeData.responseSuccess(orginCallbackId, data);
        } else {
            json = bridgeData.responseFail(orginCallbackId, errcode, errmsg, data);
        }
        // Takes the same escaping and _android2js call as a request, but nothing is registered in
        // notifys because no answer is expected.
        String msg = getInvokeJsString(json.toString());
        evaluateJavascript(msg, null, pWebView, null);
    }

    /**
     * A random UUID keeps ids of concurrent requests from colliding as keys in notifys.
     */
    private String getCallbackId() {
        return ID_PREFIX + UUID.randomUUID().toString();
    }

    /**
     * For example, requestJson("a", id, null) gives an object with callbackId and handlerName but
     * no data, which is then serialized and wrapped into a guarded _android2js('...') call.
     */
    private String formatSendMsg(String handlerName, String callbackId, JSONObject data) {
        JSONObject json = bridgeData.requestJson(handlerName, callbackId, data);
        String msg = json2String(json);
        return getInvokeJsString(msg);
    }

    private void evaluateJavascript(final String javascriptCode, final String callbackId, final HyPRWebView pWebView,
            final INativeResponse response) {
        // Every registration and script run happens inside the posted Runnable, so they take
        // effect in the order the calls were made.
        handler.post(new Runnable() {
            @Override
            public void run() {
                LogTool.i("TEST", " evaluate javascript  = " + javascriptCode);
                // The response is started and put into notifys before the script that prompts the
                // answer is loaded, so the answer finds its entry.
                if (response != null) {
                    response.start();
                    LogTool.i("TEST..........", "callbackId:" + callbackId + "..res=" + response);
                    notifys.put(callbackId, response);
                }
                // With no view the response is still registered, but no script runs.
                if (pWebView != null) {
                    LogTool.i("TEST", "添加 INativeResponse = " + response + "; callbackId" + callbackId);
                    // Wrapping in void function(){...}() makes the javascript: URL evaluate to
                    // undefined. The guarded call inside does nothing when the page lacks
                    // WebViewJavascriptBridge._android2js.
                    pWebView.loadUrl("javascript:void function(){" + javascriptCode + "}()");
                }
            }
        });
    }

    /**
     * A null object yields an empty string, which getInvokeJsString still wraps as ('').
     */
    private String json2String(JSONObject json) {
        if (json != null) {
            return json.toString();
        }
        return "";
    }

    /**
     * For example, msg {"x":1} becomes
     * window.WebViewJavascriptBridge&&WebViewJavascriptBridge._android2js&&WebViewJavascriptBridge._android2js('{"x":1}');.
     * The escaped text is a format argument, not the pattern, so its characters are not read as
     * format codes.
     */
    private String getInvokeJsString(String msg) {
        return "window.WebViewJavascriptBridge&&WebViewJavascriptBridge._android2js&&WebViewJavascriptBridge._android2js"
                + String.format("('%s')", doubleEscapeString(msg)) + ";";
    }

    /**
     * Escapes backslash, single quote, percent sign, \f, \n and \r so the message survives as a single-quoted JS
     * literal. For example, JSON {"a":"x\"y"} becomes {"a":"x\\"y"}, which the page reads back as
     * {"a":"x\"y"}. Empty or null input is returned unchanged.
     */
    private String doubleEscapeString(String javascript) {
        if (!TextUtils.isEmpty(javascript)) {
            int n = javascript.length();
            // Most characters expand to at most two, so a capacity of 2n usually avoids regrowth.
            StringBuilder sb = new StringBuilder(2 * n);
            for (int i = 0; i < n; i++) {
                char c = javascript.charAt(i);
                switch (c) {
                case '\f':
                    sb.append("\\f");
                    break;
                case '\n':
                    sb.append("\\n");
                    break;
                case '\r':
                    sb.append("\\r");
                    break;
                case '\\':
                    sb.append("\\\\");
                    break;
                case '\'':
                    sb.append("\\'");
                    break;
                // The JS escape \x25 reads back as '%' in the page, while the javascript: URL
                // itself carries no raw percent sign.
                case '%':
                    sb.append("\\x25");
                    break;
                default:
                    sb.append(c);
                }
            }
            javascript = sb.toString();
        }
        return javascript;
    }

    /**
     * Drops every pending response; answers that arrive afterwards find no entry and are ignored
     * in receive.
     */
    @Override
    public void destory() {
        notifys.clear();
    }
}
