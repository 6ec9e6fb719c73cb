/*
 * Wraps a BaseParam and a service key into a NetworkParam, turns the local RequestFeature flags
 * into Ticket features, and queues the request with ChiefGuard. The public startRequest overloads
 * all lead to the NetworkParam overload, which sets the block and cancelAble flags and falls back
 * to DEFAULT_FEATURE. That overload then calls the private one, which picks a conductor kind from
 * the key's task type, builds the conductor by reflection and fills a positional parameter array
 * whose layout depends on that kind. buildResult handles the response side: it stores on
 * request.result either the data builder's result or a JSON-parsed BaseResult.
 */
package com.lantalio.patch.task;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.lantalio.atomenv.GlobalEnv;
import com.lantalio.core.basectx.application.QApplication;
import com.lantalio.json.JsonUtils;
import com.lantalio.libtask.AbsConductor;
import com.lantalio.libtask.ChiefGuard;
import com.lantalio.libtask.FormPart;
import com.lantalio.libtask.TaskCallback;
import com.lantalio.libtask.Ticket;
import com.lantalio.patch.model.param.BaseParam;
import com.lantalio.patch.model.response.BaseResult;
import com.lantalio.tools.ArrayUtils;
import com.lantalio.tools.log.QLog;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Deprecated
public class Request {

    /**
     * Used by the NetworkParam overload when the caller passes no features, so a bare call sets
     * cancelAble and sends the CANCELABLE and ADD_CANCELSAMET Ticket features.
     */
    public static final RequestFeature[] DEFAULT_FEATURE
            = new RequestFeature[] {RequestFeature.CANCELABLE, RequestFeature.ADD_CANCELSAMET};

    public static AbsConductor startRequest(PatchTaskCallback callback, BaseParam param,
                                            IServiceMap key, RequestFeature... features) {
        // Passes null for ext and progressMessage; the private overload later replaces a null
        // message with its default text.
        return startRequest(callback, param, null, key, null, features);
    }

    public static AbsConductor startRequest(PatchTaskCallback callback, BaseParam param,
                                            IServiceMap key, String progressMessage, RequestFeature... features) {
        // Same as the short form, but with a caller-supplied progress message and no ext.
        return startRequest(callback, param, null, key, progressMessage, features);
    }

    public static AbsConductor startRequest(PatchTaskCallback callback, BaseParam param,
                                            Serializable ext,
                                            IServiceMap key, RequestFeature... features) {
        // Keeps ext but leaves progressMessage null, so the default message is applied during
        // dispatch.
        return startRequest(callback, param, ext, key, null, features);
    }

    /**
     * Full form: builds the request through getRequest, attaches ext and progressMessage, then
     * hands off to the overload that translates features.
     */
    public static AbsConductor startRequest(PatchTaskCallback callback, BaseParam param,
                                            Serializable ext,
                                            IServiceMap key, String progressMessage, RequestFeature... features) {
        NetworkParam request = getRequest(param, key);
        request.ext = ext;
        request.progressMessage = progressMessage;
        return startRequest(callback, request, features);
    }

    /**
     * Sets only param, key and a main-looper Handler; callers who need hostPath, dataBuilder,
     * paramParts or luaCode must set them on the result before starting it.
     */
    public static NetworkParam getRequest(BaseParam param, IServiceMap key) {
        NetworkParam request = new NetworkParam();
        request.param = param;
        request.key = key;
        request.handler = new Handler(Looper.getMainLooper());
        return request;
    }

    /**
     * Performs the dispatch. The list becomes a plain Object array, so only the order of the add
     * calls tells the conductor which entry is which; adding or reordering entries changes that
     * layout.
     */
    private static AbsConductor startRequest(PatchTaskCallback callback, NetworkParam request,
                                             Ticket.RequestFeature... features) {
        // The handler can be null when a caller built the NetworkParam itself instead of calling
        // getRequest.
        request.handler = request.handler == null ? new Handler(Looper.getMainLooper()) : request.handler;
        if (request.progressMessage == null) {
            request.progressMessage = "努力加载中……";
        }
        // A missing param becomes an empty BaseParam, so the newCacheKey and JSON calls below
        // always get an object.
        request.param = request.param == null ? new BaseParam() : request.param;
        AbsConductor conductor;
        // The capacity is only a hint: the hotdog branch adds seven entries and the list simply
        // grows.
        List<Object> params = new ArrayList<>(3);

        // Branches are tested in this order with isAssignableFrom, and the first matching one
        // wins.
        if (PatchHotdogConductor.class.isAssignableFrom(request.key.getTaskType())) {
            try {
                // The task type must declare a public (TaskCallback, NetworkParam) constructor;
                // failures here or later in the branch are wrapped in RuntimeException by the
                // catch.
                conductor = (PatchHotdogConductor) request.key.getTaskType()
                        .getConstructor(TaskCallback.class, NetworkParam.class)
                        .newInstance(callback, request);
                String hostPath;
                // A null or empty hostPath falls back to the global hotdog URL.
                if (TextUtils.isEmpty(request.hostPath)) {
                    hostPath = GlobalEnv.getInstance().getHotDogUrl();
                } else {
                    hostPath = request.hostPath;
                }
                QLog.i("hotdog", "key is " + request.key.getDesc() + ",url is " + hostPath);

                String requestStr;
                // When present, the dataBuilder replaces JSON serialization of param completely;
                // the body is logged only outside release builds.
                if (request.dataBuilder != null) {
                    requestStr = request.dataBuilder.buildHttpEntityString(request);
                    if (!GlobalEnv.getInstance().isRelease()) {
                        QLog.i("hotdog", "key is " + request.key.getDesc() + ",b param is " + requestStr);
                    }
                } else {
                    requestStr = JSON.toJSONString(request.param, SerializerFeature.WriteTabAsSpecial);
                    if (!GlobalEnv.getInstance().isRelease()) {
                        if (request.param == null) {
                            QLog.i("hotdog", "key is " + request.key.getDesc() + ",b param is " + requestStr);
                        } else {
                            QLog.v("hotdog req", JSONObject.toJSONString(request.param, true));
                        }
                    }
                }
                // Hotdog entries, in order: host URL, key description, body string, headers, cache
                // key, extra request params, form parts.
                params.add(hostPath);
                params.add(request.key.getDesc());
                params.add(requestStr);
                Map<String, String> httpHeaders = ((PatchHotdogConductor) conductor).getHttpHeaders();
                // A null map from the conductor becomes an empty map, so this position never holds
                // null.
                params.add(httpHeaders == null ? new HashMap<String, String>(0) : httpHeaders);
                params.add(request.param.newCacheKey());
                Map<String, String> extRequestParams =
                        ((PatchHotdogConductor) conductor).getExtRequestParams();
                params.add(extRequestParams == null ? new HashMap<String, String>(0) : extRequestParams);
                List<FormPart> parts = new ArrayList<>();
                // Type 1 parts become two-argument FormParts and type 2 parts use the
                // three-argument form with a null third value; parts of any other type are
                // dropped.
                if (!ArrayUtils.isEmpty(request.paramParts)) {
                    for (ParamPart paramPart : request.paramParts) {
                        if (paramPart.getType() == 1) {
                            parts.add(new FormPart(paramPart.getName(), new String(paramPart.getValue())));
                        } else if (paramPart.getType() == 2) {
                            parts.add(new FormPart(paramPart.getName(), new String(paramPart.getValue()), null));
                        }
                    }
                }
                // The parts list is added even when empty, so the last position stays fixed.
                params.add(parts);
            } catch (Throwable e) {
                throw new RuntimeException(e);
            }
        } else if (PatchNetHttpConductor.class.isAssignableFrom(request.key.getTaskType())) {
            try {
                conductor = (PatchNetHttpConductor) request.key.getTaskType()
                        .getConstructor(TaskCallback.class, NetworkParam.class)
                        .newInstance(callback, request);
                // Net-HTTP entries, in order: host URL, body (bytes or form parts), headers.
                String hostPath;
                if (TextUtils.isEmpty(request.hostPath)) {
                    hostPath = GlobalEnv.getInstance().getHotDogUrl();
                } else {
                    hostPath = request.hostPath;
                }
                params.add(hostPath);
                // Without a dataBuilder the body stays null; this branch never serializes param
                // itself.
                byte[] bteEntry = null;
                if (request.dataBuilder != null) {
                    String requestStr;
                    requestStr = request.dataBuilder.buildHttpEntityString(request);
                    try {
                        bteEntry = requestStr.getBytes("UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        QLog.e(e);
                    }
                }
                // Form parts take the body slot only when the encoded entity is null or empty and
                // paramParts exist. Example: the builder returns "" and two parts exist, so the
                // bytes have length 0 and the two-part list goes in. With no builder and no parts,
                // null is added.
                if (((bteEntry == null || bteEntry.length == 0) && !ArrayUtils.isEmpty(request.paramParts))) {
                    List<FormPart> parts = new ArrayList<>();
                    for (ParamPart paramPart : request.paramParts) {
                        if (paramPart.getType() == 1) {
                            parts.add(new FormPart(paramPart.getName(), new String(paramPart.getValue())));
                        } else if (paramPart.getType() == 2) {
                            parts.add(new FormPart(paramPart.getName(), new String(paramPart.getValue()), null));
                        }
                    }
                    params.add(parts);
                } else {
                    params.add(bteEntry);
                }
                Map<String, String> httpHeaders = ((PatchNetHttpConductor) conductor).getHttpHeaders();
                // As in the hotdog branch, a null header map becomes empty.
                params.add(httpHeaders == null ? new HashMap<String, String>(0) : httpHeaders);
            } catch (Throwable e) {
                throw new RuntimeException(e);
            }
        } else if (PatchLuaConductor.class.isAssignableFrom(request.key.getTaskType())) {
            try {
                conductor = (PatchLuaConductor) request.key.getTaskType()
                        .getConstructor(TaskCallback.class, NetworkParam.class)
                        .newInstance(callback, request);
                // Lua entries, in order: the script text, then param as JSON.
                params.add(request.luaCode);
                params.add(JSON.toJSONString(request.param));
            } catch (Throwable e) {
                throw new RuntimeException(e);
            }
        } else {
            // Any other task type fails here, before anything is queued.
            throw new RuntimeException("不支持的任务类型!");
        }
        // Parameters are attached before the conductor is handed to ChiefGuard.
        conductor.setParams(params.toArray());
        ChiefGuard.getInstance().addTask(QApplication.getContext(), conductor,
                new Ticket(features));
        return conductor;
    }

    /**
     * Public entry for a prepared NetworkParam. BLOCK only sets request.block and is not
     * forwarded. CANCELABLE sets cancelAble and is also forwarded. Features with a null target,
     * such as ADD_CANCELPRE, are dropped. Example: {BLOCK, CACHE_NEVER} gives block = true and a
     * ticket with just CACHE_NEVER.
     */
    public static AbsConductor startRequest(PatchTaskCallback callback, NetworkParam request,
                                             RequestFeature... rFeatures) {
        if (rFeatures == null || rFeatures.length == 0) {
            rFeatures = DEFAULT_FEATURE;
        }
        AbsConductor conductor = null;
        if (rFeatures == null || rFeatures.length == 0) {
            return startRequest(callback, request, (Ticket.RequestFeature[])null);
        } else {
            List<Ticket.RequestFeature> features = new ArrayList<Ticket.RequestFeature>(rFeatures.length);
            for (int i = 0; i < rFeatures.length; i++) {
                if (rFeatures[i] == RequestFeature.BLOCK) {
                    request.block = true;
                } else {
                    if (rFeatures[i] == RequestFeature.CANCELABLE) {
                        request.cancelAble = true;
                    }
                    if (rFeatures[i].getTarget() != null) {
                        features.add(rFeatures[i].getTarget());
                    }
                }
            }
            conductor = startRequest(callback, request, features.toArray(new Ticket.RequestFeature[0]));
        }
        return conductor;
    }

    /**
     * Bytes are decoded as UTF-8; if decoding throws, the empty string is parsed instead.
     */
    static void buildResult(NetworkParam request, byte[] dataByte) {
        if (request.dataBuilder != null) {
            request.result = request.dataBuilder.buildHttpResultString(request, dataByte);
        } else {
            String response;
            try {
                response = new String(dataByte, "utf-8");
            } catch (UnsupportedEncodingException e) {
                response = "";
                QLog.e(e);
            }

            // Parses into key.getClazz() and casts to BaseResult, so the key's class must be a
            // BaseResult type or the cast throws.
            BaseResult result = (BaseResult) JsonUtils.parseObject(response, request.key.getClazz());
            if (!GlobalEnv.getInstance().isRelease()) {
                // Final copies let the anonymous thread capture the values.
                final BaseResult result1 = result;
                final String response1 = response;
                final NetworkParam request1 = request;
                // Pretty-printing runs on a separate thread and only in non-release builds; any
                // error there is just logged.
                new Thread() {
                    public void run() {
                        try {
                            if (result1 == null) {
                                QLog.i("hotdog res", "key = " + request1.key.getDesc() + ",response is : " + response1);
                            } else {
                                String v = JSONObject.toJSONString(result1, true);
                                QLog.v("hotdog", "key = " + request1.key.getDesc() + "\n" + v);
                            }

                        } catch (Throwable e) {
                            QLog.e(e);
                        }
                    }
                }.start();
            }
            // The result is assigned on the calling thread, whether or not the log thread was
            // started.
            request.result = result;
        }
    }
}
