/*
 * Routes task events from conductors to a NetworkListener, which is always held wrapped in a
 * LocationNetworkListener. Each handler first drops the event if the listener's activity is
 * finishing or destroyed, then finds the request's NetworkParam. It calls the listener at once
 * when direct is true, or posts the call to the param's handler and checks the activity again
 * inside the posted Runnable. onMsgResult builds the result from the conductor's output and
 * switches to onMsgError when parsing fails or no result was built.
 */
package com.lantalio.patch.task;

import com.alibaba.fastjson.JSON;
import com.lantalio.libtask.AbsConductor;
import com.lantalio.libtask.HotdogConductor;
import com.lantalio.libtask.LuaConductor;
import com.lantalio.libtask.TaskCallback;
import com.lantalio.libtask.TaskCode;
import com.lantalio.patch.BaseActivity;
import com.lantalio.patch.model.response.LuaBaseResult;
import com.lantalio.patch.util.LocationNetworkListener;
import com.lantalio.tools.log.QLog;

import java.lang.reflect.Field;

public class PatchTaskCallback implements TaskCallback {

    public final NetworkListener networkListener;

    /**
     * Only listeners that are not already a LocationNetworkListener get wrapped, so a listener is
     * never wrapped twice, and activityFinish can always read the caller's listener back out of
     * the wrapper.
     */
    public PatchTaskCallback(NetworkListener listener) {
        // 对LocationNetworkListener进行容错，非LocationNetworkListener时进行包装
        networkListener = !(listener instanceof LocationNetworkListener) ? new LocationNetworkListener(listener) : listener;
    }

    @Override
    public void onMsgRequest(AbsConductor taskConductor, boolean direct) {
        // Do nothing
    }

    @Override
    public void onMsgProgress(AbsConductor taskConductor, boolean direct) {
        // Do nothing
    }

    /**
     * Prefers the IPatchConductor accessor. For any other conductor it reads a field named
     * networkParam by reflection, which works only when that field is declared on the conductor's
     * exact class and is accessible from here; otherwise the error is logged and null is returned.
     */
    private NetworkParam getNetworkParam(AbsConductor absConductor) {
        NetworkParam param = null;
        if (absConductor instanceof IPatchConductor) {
            IPatchConductor patchConductor = (IPatchConductor) absConductor;
            param = patchConductor.getNetworkParam();
        } else {
            try {
                Field networkParamField = absConductor.getClass().getDeclaredField("networkParam");
                param = (NetworkParam) networkParamField.get(absConductor);
            } catch (Throwable e) {
                QLog.e(e);
            }
        }
        return param;
    }

    @Override
    public void onMsgResult(AbsConductor taskConductor, boolean direct) {
        if (activityFinish()) return;
        final NetworkParam networkParam = getNetworkParam(taskConductor);
        // A Lua conductor's msg is parsed into the service's result class, and a HotdogConductor's
        // byte result goes through Request.buildResult. For any other conductor the result is
        // whatever networkParam.result already holds.
        if (taskConductor instanceof PatchLuaConductor) {
            LuaConductor.LuaRunnerResult res = ((PatchLuaConductor) taskConductor).getResult();
            try {
                // The cast requires key.getClazz() to name a LuaBaseResult subclass; a parse
                // failure and a failed cast both land in the catch.
                LuaBaseResult baseResult = (LuaBaseResult) JSON.parseObject(res.msg, networkParam.key.getClazz());
                baseResult.setLuaRunnerResult(res);
                networkParam.result = baseResult;
            } catch (Throwable e) {
                try {
                    // On failure it still tries to attach the raw runner result to an empty
                    // instance so the error listener can inspect it, then reports errCode -1
                    // through onMsgError and returns before any success delivery.
                    LuaBaseResult baseResult = (LuaBaseResult) networkParam.key.getClazz().newInstance();
                    baseResult.setLuaRunnerResult(res);
                    networkParam.result = baseResult;
                } catch (Exception e2) {
                    QLog.e(e2);
                }
                QLog.e(e);
                networkParam.errCode = -1;
                onMsgError(taskConductor, direct);
                return;
            }
        } else if (taskConductor instanceof HotdogConductor) {
            byte[] urlResult = (byte[]) taskConductor.getResult();
            Request.buildResult(networkParam, urlResult);
        }
        // A cancelled task gets neither a success nor an error callback from this method.
        if (taskConductor.getStatus() == TaskCode.TASK_CANCEL) return;
        // A null result here means the response could not be turned into a model; -3 marks that
        // case.
        if (networkParam.result == null) {
            networkParam.errCode = -3;
            onMsgError(taskConductor, direct);
        } else if (direct) {
            networkListener.onMsgSearchComplete(networkParam);
        } else {
            // Posting moves delivery onto the handler's thread. The activity is checked again
            // inside run because it may finish between the post and the run.
            networkParam.handler.post(new Runnable() {
                @Override
                public void run() {
                    if (activityFinish()) return;
                    networkListener.onMsgSearchComplete(networkParam);
                }
            });
        }
    }

    @Override
    public void onMsgError(AbsConductor taskConductor, boolean direct) {
        if (activityFinish()) return;
        final NetworkParam errorResult = getNetworkParam(taskConductor);
        // The conductor's own error code replaces any set earlier; with none (0), the -1 or -3 set
        // by onMsgResult stays.
        if (taskConductor.getError() != 0) {
            errorResult.errCode = taskConductor.getError();
        }
        if (direct) {
            networkListener.onNetError(errorResult);
        } else {
            errorResult.handler.post(new Runnable() {

                @Override
                public void run() {
                    if (activityFinish()) return;
                    networkListener.onNetError(errorResult);
                }
            });
        }
    }

    @Override
    public void onMsgStart(AbsConductor taskConductor, boolean direct) {
        if (activityFinish()) return;
        final NetworkParam errorResult = getNetworkParam(taskConductor);
        if (direct) {
            networkListener.onNetStart(errorResult);
        } else {
            errorResult.handler.post(new Runnable() {

                @Override
                public void run() {
                    if (activityFinish()) return;
                    networkListener.onNetStart(errorResult);
                }
            });
        }
    }

    @Override
    public void onMsgEnd(AbsConductor taskConductor, boolean direct) {
        if (activityFinish()) return;
        final NetworkParam errorResult = getNetworkParam(taskConductor);
        if (direct) {
            networkListener.onNetEnd(errorResult);
        } else {
            errorResult.handler.post(new Runnable() {

                @Override
                public void run() {
                    if (activityFinish()) return;
                    networkListener.onNetEnd(errorResult);
                }
            });
        }
    }

    @Override
    public void onMsgCancel(AbsConductor taskConductor, boolean direct) {
        if (activityFinish()) return;
        final NetworkParam errorResult = getNetworkParam(taskConductor);
        if (direct) {
            networkListener.onNetCancel(errorResult);
        } else {
            errorResult.handler.post(new Runnable() {

                @Override
                public void run() {
                    if (activityFinish()) return;
                    networkListener.onNetCancel(errorResult);
                }
            });
        }
    }

    @Override
    public void onMsgCacheHit(AbsConductor taskConductor, boolean direct) {
        if (activityFinish()) return;
        final NetworkParam errorResult = getNetworkParam(taskConductor);
        // A cache hit is built into a result the same way as a fresh HotdogConductor response, but
        // there is no null check afterwards, so onCacheHit may receive a param whose result is
        // null.
        byte[] urlResult = (byte[]) taskConductor.getResult();
        Request.buildResult(errorResult, urlResult);

        if (direct) {
            networkListener.onCacheHit(errorResult);
        } else {
            errorResult.handler.post(new Runnable() {
                @Override
                public void run() {
                    if (activityFinish()) return;
                    networkListener.onCacheHit(errorResult);
                }
            });
        }
    }

    /**
     * Only a listener that is a BaseActivity (as wrapped by LocationNetworkListener) can suppress
     * delivery. Any other listener always receives every callback.
     */
    private boolean activityFinish() {
        boolean finish = false;
        // Unwrapping the LocationNetworkListener makes the check look at the object the caller
        // originally passed in.
        NetworkListener listener = networkListener instanceof LocationNetworkListener
                ? ((LocationNetworkListener) networkListener).listener : networkListener;
        if (listener instanceof BaseActivity) {
            BaseActivity baseActivity = (BaseActivity) listener;
            if (baseActivity.isFinishing() || baseActivity.isActivityDestory()) {
                finish = true;
            }
        }
        return finish;
    }

}
