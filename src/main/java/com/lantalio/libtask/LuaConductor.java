package com.lantalio.libtask;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.lib.jse.JsePlatform;

/**
 * Runs a Lua script (luaj). Params: 0 the script, 1 the request JSON, which the script reads as the
 * global "param". What the script returns, as text, is the result's msg; a script that fails is
 * the error ERROR_SCRIPT.
 */
public class LuaConductor extends AbsConductor {

    public static final int ERROR_SCRIPT = -5;

    public static class LuaRunnerResult {
        public String msg;
    }

    public LuaConductor(TaskCallback callback) {
        super(callback);
    }

    @Override
    public LuaRunnerResult getResult() {
        return (LuaRunnerResult) super.getResult();
    }

    @Override
    protected void doRequest() {
        try {
            Globals globals = JsePlatform.standardGlobals();
            globals.set("param", LuaValue.valueOf(String.valueOf(params[1])));
            LuaValue value = globals.load(String.valueOf(params[0]), "task").call();
            LuaRunnerResult result = new LuaRunnerResult();
            result.msg = value.isnil() ? null : value.tojstring();
            setResult(result);
        } catch (RuntimeException e) {
            setError(ERROR_SCRIPT);
        }
    }
}
