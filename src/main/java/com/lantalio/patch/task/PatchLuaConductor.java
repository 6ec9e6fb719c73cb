package com.lantalio.patch.task;

import com.lantalio.libtask.LuaConductor;
import com.lantalio.libtask.TaskCallback;

/**
 * A request answered by a Lua script (NetworkParam.luaCode); PatchTaskCallback parses what it
 * returns.
 */
public class PatchLuaConductor extends LuaConductor implements IPatchConductor {

    public final NetworkParam networkParam;

    public PatchLuaConductor(TaskCallback taskCallback, NetworkParam networkParam) {
        super(taskCallback);
        this.networkParam = networkParam;
        this.networkParam.conductor = this;
    }

    @Override
    public NetworkParam getNetworkParam() {
        return networkParam;
    }
}
