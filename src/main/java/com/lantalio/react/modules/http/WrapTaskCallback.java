/*
 * A task callback that turns conductor lifecycle messages into NetworkListener calls carrying the
 * request's WrapNetParam. Each handler first returns if activityFinish reports that the
 * QHttpHelper listener is destroyed or finishing, then finds the WrapNetParam for the conductor.
 * When isActShutdown is true it calls the listener at once. Otherwise it posts the call to
 * networkParam.handler and checks activityFinish again inside the Runnable, because the helper may
 * be destroyed before the post runs. Result and cache-hit bytes are parsed as UTF-8 JSON into
 * resultObj before the listener is told.
 */
package com.lantalio.react.modules.http;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.lantalio.libtask.AbsConductor;
import com.lantalio.libtask.HotdogConductor;
import com.lantalio.libtask.TaskCode;
import com.lantalio.patch.task.NetworkListener;
import com.lantalio.patch.task.PatchTaskCallback;
import com.lantalio.patch.util.LocationNetworkListener;
import com.lantalio.react.modules.http.module.WrapNetParam;
import com.lantalio.tools.log.QLog;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;

public class WrapTaskCallback extends PatchTaskCallback {
    public WrapTaskCallback(NetworkListener listener){
        super(listener);
    }

    @Override
    public void onMsgRequest(AbsConductor conductor, boolean isActShutdown) {

    }

    @Override
    public void onMsgProgress(AbsConductor conductor, boolean isActShutdown) {

    }

    /**
     * WrapHotdogConductor exposes its parameter directly. Other conductors are read through
     * reflection on a field named networkParam declared in their own class. Any failure, such as a
     * missing field or denied access, is logged and null is returned.
     */
    private WrapNetParam getNetworkParam(AbsConductor conductor) {
        WrapNetParam networkParam = null;
        if(conductor instanceof WrapHotdogConductor){
            networkParam = ((WrapHotdogConductor)conductor).getNetworkParam();
        } else {
            try {
                Field field = conductor.getClass().getDeclaredField("networkParam");
                networkParam = (WrapNetParam)field.get(conductor);
            } catch (Throwable e) {
                QLog.e(e);
            }
        }
        return networkParam;
    }


    @Override
    public void onMsgResult(AbsConductor conductor, boolean isActShutdown) {
        if(activityFinish()) {
            return;
        }
        final WrapNetParam networkParam = getNetworkParam(conductor);
        // Only HotdogConductor results are parsed here; for other conductors resultObj keeps
        // whatever it held before.
        if(conductor instanceof HotdogConductor) {
            byte[] result = (byte[]) conductor.getResult();
            buildResult(networkParam, result);
        }
        // Cancelled tasks produce no completion or error from this method.
        if(conductor.getStatus() != TaskCode.TASK_CANCEL){
            // An unparsable or empty body leaves resultObj null, which is reported as error -3
            // through onMsgError instead of as a completion.
            if(networkParam.resultObj == null) {
                networkParam.errCode = -3;
                onMsgError(conductor,isActShutdown);
                return;
            }

            // With isActShutdown true the listener runs on the calling thread at once; otherwise
            // it goes through the request's handler.
            if (isActShutdown) {
                networkListener.onMsgSearchComplete(networkParam);
            } else {
                networkParam.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if(activityFinish()) {
                            return;
                        }
                        networkListener.onMsgSearchComplete(networkParam);
                    }
                });
            }
        }
    }
    /**
     * 将返回的字节按utf-8解析为JSON，存入resultObj
     */
    public void buildResult(WrapNetParam networkParam, byte[] bytes) {
        JSONObject result = null;
        try {
            // On an encoding or JSON parse failure resultObj is set to null.
            result = JSON.parseObject(new String(bytes,"utf-8"));
        } catch (UnsupportedEncodingException e) {
            QLog.e(e);
        } catch (JSONException e) {
            QLog.e(e);
        }
        networkParam.resultObj = result;
    }

    @Override
    public void onMsgError(AbsConductor conductor, boolean isActShutdown){
        if(activityFinish()) {
            return;
        }
        // The error code is taken from the conductor when it reports one. For example, an error of
        // 404 replaces a -3 set earlier, while an error of 0 keeps it.
        final WrapNetParam networkParam = getNetworkParam(conductor);
        // With no error of the conductor's own (0), the -3 set by onMsgResult stays.
        if (conductor.getError() != 0) {
            networkParam.errCode = conductor.getError();
        }
        if(isActShutdown) {
            networkListener.onNetError(networkParam);
        } else  {
            networkParam.handler.post(new Runnable() {
                @Override
                public void run() {
                    if(activityFinish()) {
                        return;
                    }
                    networkListener.onNetError(networkParam);
                }
            });
        }
    }

    @Override
    public void onMsgStart(AbsConductor conductor, boolean isActShutdown){
        if(activityFinish()) {
            return;
        }
        // Start, end and cancel all follow the same pattern: check, find the parameter, then call
        // directly or through the handler.
        final WrapNetParam networkParam = getNetworkParam(conductor);
        if(isActShutdown){
            networkListener.onNetStart(networkParam);
        } else {
            networkParam.handler.post(new Runnable() {
                @Override
                public void run() {
                    if(activityFinish()) {
                        return;
                    }
                    networkListener.onNetStart(networkParam);
                }
            });
        }
    }

    @Override
    public void onMsgEnd(AbsConductor conductor, boolean isActShutdown) {
        if(activityFinish()) {
            return;
        }
        final WrapNetParam networkParam = getNetworkParam(conductor);
        if(isActShutdown){
            networkListener.onNetEnd(networkParam);
        } else {
            networkParam.handler.post(new Runnable() {
                @Override
                public void run() {
                    if(activityFinish()) {
                        return;
                    }
                    networkListener.onNetEnd(networkParam);
                }
            });
        }
    }

    @Override
    public void onMsgCancel(AbsConductor conductor, boolean isActShutdown) {
        if(activityFinish()) {
            return;
        }
        final WrapNetParam networkParam = getNetworkParam(conductor);
        if(isActShutdown){
            networkListener.onNetCancel(networkParam);
        } else {
            networkParam.handler.post(new Runnable() {
                @Override
                public void run() {
                    if(activityFinish()) {
                        return;
                    }
                    networkListener.onNetCancel(networkParam);
                }
            });
        }
    }

    @Override
    public void onMsgCacheHit(AbsConductor conductor, boolean isActShutdown){
        if(activityFinish()) {
            return;
        }
        final WrapNetParam networkParam = getNetworkParam(conductor);
        // Cache hits always parse the bytes, whatever the conductor type. Unlike onMsgResult, a
        // null resultObj here is passed to onCacheHit rather than turned into an error.
        byte[] result = (byte[]) conductor.getResult();
        buildResult(networkParam, result);

        if(isActShutdown) {
            networkListener.onCacheHit(networkParam);
        } else {
            networkParam.handler.post(new Runnable() {
                @Override
                public void run() {
                    if(activityFinish()) {
                        return;
                    }
                    networkListener.onCacheHit(networkParam);
                }
            });
        }
    }

    /**
     * 监听者为QHttpHelper时，判断其是否已销毁或正在结束
     */
    final boolean activityFinish() {
        final boolean finishFlag;
        // Listeners other than QHttpHelper never suppress events. PatchTaskCallback wraps the listener.
        NetworkListener listener = ((LocationNetworkListener) networkListener).listener;
        if(listener instanceof QHttpHelper) {
            QHttpHelper searchHelper = (QHttpHelper) listener;
            // QHttpManager.cancelAll sets the destroyed flag, so events for requests cancelled on
            // host destroy stop here.
            finishFlag = searchHelper.isDestroyed() || searchHelper.isFinishing();
        } else {
            finishFlag = false;
        }
        return finishFlag;
    }
}
