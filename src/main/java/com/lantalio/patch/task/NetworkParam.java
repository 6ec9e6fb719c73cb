/*
 * Mutable holder for one network request, shared by the caller, the conductor running it and
 * PatchTaskCallback. Conductors point conductor back at themselves on construction; the callback
 * fills result and errCode and posts listener calls through handler.
 */
package com.lantalio.patch.task;

import android.os.Handler;

import com.lantalio.libtask.AbsConductor;
import com.lantalio.patch.model.param.BaseParam;
import com.lantalio.patch.model.response.BaseResult;

import java.io.Serializable;
import java.util.ArrayList;

public class NetworkParam {

    public ArrayList<ParamPart> paramParts;

    // --------------------- run time ----------------------

    public DataBuilder dataBuilder;

    public BaseResult result;

    /**
     * PatchTaskCallback sets -1 when a Lua response fails to parse and -3 when no result was
     * built, unless the conductor reports a nonzero error of its own.
     */
    public int errCode;

    public Serializable ext;// 扩展字段，调用方通过这个字段来传一些其它参数到框架

    public String progressMessage = "";

    public Handler handler;

    public AbsConductor conductor;

    public BaseParam param;

    public boolean block = false;

    public IServiceMap key;

    public String hostPath = "";
    public String luaCode;

    public boolean cancelAble = false;

    /**
     * Turns the param into the request body string and turns the raw response bytes into a
     * BaseResult.
     */
    public interface DataBuilder {

        String buildHttpEntityString(NetworkParam networkParam);

        BaseResult buildHttpResultString(NetworkParam networkParam, byte[] urlConResult);

    }
}
