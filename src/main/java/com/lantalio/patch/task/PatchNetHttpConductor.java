/*
 * CrossConductor bound to a NetworkParam that it exposes through IPatchConductor. buildResult
 * first lets the parent handle the response, then reads the result back as bytes and passes them
 * to Request.buildResult to fill the param's result.
 */
package com.lantalio.patch.task;

import com.lantalio.libtask.CrossConductor;
import com.lantalio.libtask.TaskCallback;

import java.util.LinkedHashMap;

public class PatchNetHttpConductor extends CrossConductor implements IPatchConductor {

    public final NetworkParam networkParam;

    public PatchNetHttpConductor(TaskCallback taskCallback, NetworkParam networkParam) {
        super(taskCallback);
        this.networkParam = networkParam;
        // Setting conductor here lets any code that holds only the param reach the task running
        // it.
        this.networkParam.conductor = this;
    }

    @Override
    protected void buildResult(byte[] webResult, long responseLength, int statusCode) {
        super.buildResult(webResult, responseLength, statusCode);
        byte[] result = (byte[]) getResult();
        Request.buildResult(networkParam, result);
    }

    public LinkedHashMap<String, String> getHttpHeaders() {
        return null;
    }

    @Override
    public NetworkParam getNetworkParam() {
        return networkParam;
    }
}
