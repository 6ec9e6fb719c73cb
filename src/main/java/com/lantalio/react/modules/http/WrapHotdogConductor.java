/*
 * A HotdogConductor that carries a WrapNetParam and sets a back-reference from that parameter to
 * itself. WrapTaskCallback can then read the request's parameters straight from the conductor it
 * receives. networkParam must not be null, since the constructor writes into it.
 */
package com.lantalio.react.modules.http;

import com.lantalio.libtask.HotdogConductor;
import com.lantalio.libtask.TaskCallback;
import com.lantalio.react.modules.http.module.WrapNetParam;

import java.util.LinkedHashMap;

public class WrapHotdogConductor extends HotdogConductor implements IWrapConductor {
    public final WrapNetParam networkParam;

    public WrapHotdogConductor(TaskCallback callback, WrapNetParam networkParam) {
        super(callback);
        this.networkParam = networkParam;
        this.networkParam.conductor = this;
    }


    @Override
    public WrapNetParam getNetworkParam(){
        return networkParam;
    }

    @Override
    public LinkedHashMap<String,String> getExtRequestParams() {
        // No extra request parameters or headers are added; both methods return null.
        return null;
    }

    @Override
    public LinkedHashMap<String,String> getHttpHeaders() {
        return null;
    }
}
