/*
 * Base for responses that come from a Lua runner, keeping the raw LuaRunnerResult next to the
 * parsed fields.
 */
package com.lantalio.patch.model.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.lantalio.libtask.LuaConductor;

public class LuaBaseResult extends BaseResult{

    private LuaConductor.LuaRunnerResult luaRunnerResult;

    /**
     * fastjson skips this property in both directions, so the runner result is never written to
     * JSON or filled from it.
     */
    @JSONField(serialize = false, deserialize = false)
    public LuaConductor.LuaRunnerResult getLuaRunnerResult() {
        return luaRunnerResult;
    }

    @JSONField(serialize = false, deserialize = false)
    public void setLuaRunnerResult(LuaConductor.LuaRunnerResult luaRunnerResult) {
        this.luaRunnerResult = luaRunnerResult;
    }
}
