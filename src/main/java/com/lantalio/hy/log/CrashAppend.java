/*
 * Keeps one process-wide list of URLs, used as a stack. When ACRA is about to write a crash
 * report, add attaches the most recently pushed URL as custom data under HyUrl.
 */
package com.lantalio.hy.log;

import android.content.Context;
import android.text.TextUtils;

import java.util.LinkedList;

import org.acra.ACRA;
import org.acra.BeforeWriteCrashAdder;

public class CrashAppend implements BeforeWriteCrashAdder{

    private static CrashAppend crashAppend = null;
    private LinkedList<String> urls = null;
    private CrashAppend() {
        urls = new LinkedList<String>();
    }

    public static CrashAppend instance() {
        if (crashAppend == null) {
            crashAppend = new CrashAppend();
        }
        return crashAppend;
    }
    public void setUrl(String url) {
        urls.add(url);
    }
    public void removeUrl(String url) {
        // LinkedList.remove(Object) drops only the first equal entry, so a URL pushed twice needs
        // two removals.
        urls.remove(url);
    }

    @Override
    public void add(Context context, Throwable exception) {
        String lastUrl = urls.peekLast();
        // An empty list makes peekLast return null, which isEmpty treats as empty, so no data is
        // added.
        if(!TextUtils.isEmpty(lastUrl)){
            ACRA.getErrorReporter().putCustomData("HyUrl", lastUrl);
        }
    }
}
