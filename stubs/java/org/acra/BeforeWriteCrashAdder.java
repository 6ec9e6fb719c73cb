package org.acra;

import android.content.Context;

/**
 * Stand-in for the maker's ACRA hook: adds to a crash report before it is written.
 */
public interface BeforeWriteCrashAdder {
    void add(Context context, Throwable exception);
}
