/*
 * HotdogConductor that links itself to its NetworkParam so PatchTaskCallback can reach the request
 * through IPatchConductor. The header and extra-parameter hooks return null unless overridden.
 */
package com.lantalio.patch.task;

import com.lantalio.libtask.HotdogConductor;
import com.lantalio.libtask.TaskCallback;

import java.util.LinkedHashMap;

public class PatchHotdogConductor extends HotdogConductor implements IPatchConductor {

    public final NetworkParam networkParam;

    public PatchHotdogConductor(TaskCallback taskCallback, NetworkParam networkParam) {
        super(taskCallback);
        this.networkParam = networkParam;
        this.networkParam.conductor = this;
    }

    public LinkedHashMap<String, String> getHttpHeaders() {
        return null;
    }

    public LinkedHashMap<String, String> getExtRequestParams() {
        return null;
    }

    @Override
    public NetworkParam getNetworkParam() {
        return networkParam;
    }
}
