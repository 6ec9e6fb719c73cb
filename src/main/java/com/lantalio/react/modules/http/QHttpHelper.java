/*
 * An abstract base that turns a request (interface key, host path, parameter object, cache
 * options) into a WrapNetParam. It builds the matching conductor by reflection, fills its
 * positional parameter list and submits it to ChiefGuard. Network events come back through the
 * NetworkListener methods, which route them to the abstract onSucess, onFail, onCancel and
 * onCachehit hooks that subclasses implement. mWrapTaskCallback, built with this helper, is the
 * callback every conductor receives.
 */
package com.lantalio.react.modules.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.lantalio.atomenv.GlobalEnv;
import com.lantalio.libtask.AbsConductor;
import com.lantalio.libtask.ChiefGuard;
import com.lantalio.libtask.FormPart;
import com.lantalio.libtask.TaskCallback;
import com.lantalio.libtask.Ticket;
import com.lantalio.patch.task.NetworkListener;
import com.lantalio.patch.task.NetworkParam;
import com.lantalio.patch.task.ParamPart;
import com.lantalio.react.init.utils.DbUtil;
import com.lantalio.react.modules.http.module.WrapNetParam;
import com.lantalio.tools.ArrayUtils;
import com.lantalio.tools.CheckUtils;
import com.lantalio.tools.log.QLog;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class QHttpHelper implements NetworkListener {
    private Context mContext;
    /**
     * Passed into every conductor's constructor so that task events reach this helper.
     */
    protected WrapTaskCallback mWrapTaskCallback = new WrapTaskCallback(this);

    public QHttpHelper(Context context) {
        mContext = context;
    }

    /**
     * cacheEnable selects CACHE_DOB, otherwise CANCELABLE; an empty cacheKey makes startRequest
     * derive one from the request parameters.
     */
    public void startRequest(String key, String hostPath, Object paramObj, boolean cacheEnable, String cacheKey) {
        final WrapNetParam request = getRequest(paramObj, key, hostPath);
        if (cacheEnable) {
            startRequest(mContext, cacheKey, request, Ticket.RequestFeature.CACHE_DOB);
        } else {
            startRequest(mContext, cacheKey, request, Ticket.RequestFeature.CANCELABLE);
        }
    }

    private AbsConductor startRequest(Context context, String cacheKey, WrapNetParam request,
                                      Ticket.RequestFeature... features) {
        // getRequest already sets a main-looper handler, so this only fills one in when it is
        // absent; the message and param object get defaults the same way.
        request.handler = request.handler == null ? new Handler(Looper.getMainLooper()) : request.handler;
        if (request.progressMessage == null) {
            request.progressMessage = "努力加载中……";
        }
        request.paramObj = request.paramObj == null ? new Object() : request.paramObj;
        AbsConductor conductor = null;
        final List<Object> taskParams = new ArrayList<Object>(3);
        // Only conductor types assignable to WrapHotdogConductor are built and given parameters
        // here.
        if (WrapHotdogConductor.class.isAssignableFrom(request.keyWrap.getTaskType())) {
            try {
                // getConstructor finds only public constructors, so the conductor class needs a
                // public (TaskCallback, WrapNetParam) constructor or the request fails at the
                // rethrow below.
                Constructor constructor = request.keyWrap.getTaskType().getConstructor(new Class[]{TaskCallback.class,
                        WrapNetParam.class});
                conductor = (AbsConductor) constructor.newInstance(mWrapTaskCallback, request);
                String url = "";
                // An empty host path falls back to the global hotdog URL.
                if (TextUtils.isEmpty(request.hostPath)) {
                    url = GlobalEnv.getInstance().getHotDogUrl();
                } else {
                    url = request.hostPath;
                }
                QLog.i("hotdog", "keyWrap is " + request.keyWrap.getDesc() + ",url is " + url);
                String result = JSON.toJSONString(request.paramObj, SerializerFeature.WriteTabAsSpecial);
                // Index 0 is the URL; the numbered comments fix each entry's position, so
                // inserting an entry shifts every later index.
                taskParams.add(url);
                // 1接口名称
                taskParams.add(request.keyWrap.getDesc());
                // 2接口参数
                taskParams.add(result);

                HashMap<String, String> httpHeaders = ((WrapHotdogConductor) conductor).getHttpHeaders();
                if (httpHeaders == null) {
                    httpHeaders = new HashMap<String, String>(0);
                }
                taskParams.add(httpHeaders);

                // 4自定义缓存标识
                String cacheKeyStr = CheckUtils.isEmpty(cacheKey) ? newCacheKey(taskParams) : cacheKey;
                taskParams.add(cacheKeyStr);
                // 5自定义参数
                HashMap<String, String> extRequestParams = ((WrapHotdogConductor) conductor).getExtRequestParams();
                if (extRequestParams == null) {
                    extRequestParams = new HashMap<String, String>(0);
                }
                taskParams.add(extRequestParams);

                // 添加表单数据
                List<FormPart> formParts = new ArrayList<>();
                if (!ArrayUtils.isEmpty(request.paramParts)) {
                    for (ParamPart part : request.paramParts) {
                        // Type 1 becomes a name/value FormPart, type 2 the same plus a null third
                        // argument, and any other type is skipped.
                        if (part.getType() == 1) {
                            formParts.add(new FormPart(part.getName(), new String(part.getValue())));
                        } else if (part.getType() == 2) {
                            formParts.add(new FormPart(part.getName(), new String(part.getValue()), (String) null));
                        }
                    }
                }
                taskParams.add(formParts);
            } catch (Throwable e) {
                // Reflection or serialisation errors are rethrown unchecked, so the task is never
                // submitted.
                throw new RuntimeException(e);
            }
        }
        // 设置运行参数
        conductor.setParams(taskParams.toArray());
        ChiefGuard.getInstance().addTask(context, conductor, new Ticket(features));
        return conductor;
    }

    /**
     * Builds a fresh WrapNetParam per call; keyWrap comes from valueOf, so the task type is always
     * WrapHotdogConductor.
     */
    private WrapNetParam getRequest(Object paramObj, String key, String hostPath) {
        WrapNetParam request = new WrapNetParam();
        request.paramObj = paramObj;
        request.keyWrap = HomeServiceMap.valueOf(key);
        request.hostPath = hostPath;
        request.handler = new Handler(Looper.getMainLooper());
        return request;
    }

    /**
     * Returns true unless a subclass overrides it.
     */
    protected boolean forceCancel() {
        // 默认会force，强制退出
        return true;
    }

    /**
     * Returns null when fastjson serialisation throws; the error is only logged.
     */
    private String newCacheKey(Object paramObject) {
        String jsonString = null;
        try {
            jsonString = JSON.toJSONString(paramObject);
        } catch (Exception e) {
            QLog.e(e);
        }
        return jsonString;
    }

    /**
     * Lifecycle flags set by the owner through the setters; this class only stores and returns
     * them.
     */
    private boolean mIsFinishing;
    private boolean mIsDestroyed;

    public void setFinishing(boolean isFinishing) {
        mIsFinishing = isFinishing;
    }

    public void setDestroyed(boolean isDestroyed) {
        mIsDestroyed = isDestroyed;
    }

    public boolean isFinishing() {
        return mIsFinishing;
    }

    public boolean isDestroyed() {
        return mIsDestroyed;
    }


    @Override
    public void onNetStart(NetworkParam param) {
        DbUtil.log("onNetStart");
    }

    @Override
    public void onNetEnd(NetworkParam param) {
        DbUtil.log("onNetEnd");
    }

    @Override
    public void onNetError(NetworkParam param) {
        // Network errors reach onFail with the raw parameter.
        DbUtil.log("onNetError");
        onFail(param);
    }

    @Override
    public void onMsgSearchComplete(NetworkParam param) {
        DbUtil.log("onMsgSearchComplete");
        // A null or non-WrapNetParam parameter counts as failure; otherwise only resultObj is
        // passed on.
        if (param == null || !(param instanceof WrapNetParam)) {
            onFail(param);
        } else {
            onSucess(((WrapNetParam) param).resultObj);
        }
    }

    @Override
    public void onNetCancel(NetworkParam param) {
        DbUtil.log("onNetCancel");
        onCancel(param);
    }

    @Override
    public void onCacheHit(NetworkParam param) {
        DbUtil.log("onCacheHit");
        // Same check as completion: any parameter that is not a WrapNetParam is reported as a
        // failure, not a cache hit.
        if (param == null || !(param instanceof WrapNetParam)) {
            onFail(param);
        } else {
            onCachehit(((WrapNetParam) param).resultObj);
        }
    }


    /**
     * Hooks a subclass implements; onSucess receives the WrapNetParam's resultObj, not the
     * parameter itself.
     */
    protected abstract void onSucess(Object param);

    protected abstract void onFail(Object param);

    protected abstract void onCancel(Object param);

    protected abstract void onCachehit(Object param);
}
