package com.lantalio.libtask;

import java.io.IOException;

/**
 * Stand-in for the task that runs a Lua script (params: [Lua code, JSON of the param]): no Lua
 * engine is built in, so such a task ends with an error. No service of the app uses it.
 */
public class LuaConductor extends AbsConductor {

    public static class LuaRunnerResult {
        public String msg;
    }

    public LuaConductor(TaskCallback callback) {
        super(callback);
    }

    @Override
    public LuaRunnerResult getResult() {
        return (LuaRunnerResult) result;
    }

    @Override
    protected void doRequest() throws IOException {
        throw new IOException("no Lua engine");
    }
}
