package org.acra;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for ACRA's ErrorReporter: keeps the custom data of a report and runs the
 * before-write hooks when a crash is handled.
 */
public class ErrorReporter {

    private final List<BeforeWriteCrashAdder> adders = new ArrayList<BeforeWriteCrashAdder>();
    private final Map<String, String> customData = new LinkedHashMap<String, String>();

    public synchronized void addBeforeWriteCrashAdder(BeforeWriteCrashAdder adder) {
        adders.add(adder);
    }

    public synchronized String putCustomData(String key, String value) {
        return customData.put(key, value);
    }

    public synchronized String getCustomData(String key) {
        return customData.get(key);
    }

    /** Lets each hook add to the report of the crash. */
    public void handleException(Context context, Throwable e) {
        List<BeforeWriteCrashAdder> hooks;
        synchronized (this) {
            hooks = new ArrayList<BeforeWriteCrashAdder>(adders);
        }
        for (BeforeWriteCrashAdder adder : hooks) {
            adder.add(context, e);
        }
    }
}
