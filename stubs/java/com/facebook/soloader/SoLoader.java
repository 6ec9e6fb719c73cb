// Stand-in for SoLoader, which unpacks and loads the native libraries of an Android app. On the JVM there are no
// app libraries to unpack: loading goes to the JVM's own library path.
package com.facebook.soloader;

import android.content.Context;

public class SoLoader {
    public static void init(Context context, boolean nativeExopackage) {
    }

    public static void loadLibrary(String shortName) {
        System.loadLibrary(shortName);
    }
}
