// Stand-in for React Native's JSBundleLoader (with the fork's createBundleFromString). A loader names where a
// bundle's script is; loadScript reads it. No JavaScript engine runs on the JVM, so the script is read and
// handed back, not run.
package com.facebook.react.bridge;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public abstract class JSBundleLoader {
    private static final String ASSETS_PREFIX = "assets://";

    /** A script file: "assets://name" is read from the app's assets, any other value is a file path. */
    public static JSBundleLoader createFileLoader(final Context context, final String fileName) {
        return new JSBundleLoader() {
            @Override
            public String loadScript() throws IOException {
                InputStream in = fileName.startsWith(ASSETS_PREFIX)
                        ? context.getAssets().open(fileName.substring(ASSETS_PREFIX.length()))
                        : new java.io.FileInputStream(fileName);
                try {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                    return out.toString("UTF-8");
                } finally {
                    in.close();
                }
            }

            @Override
            public String getSourceUrl() {
                return fileName;
            }
        };
    }

    /** A script the remote debugger (a browser) would run; it never reaches this process. */
    public static JSBundleLoader createRemoteDebuggerBundleLoader(final String proxySourceURL, final String realSourceURL) {
        return new JSBundleLoader() {
            @Override
            public String loadScript() {
                return "";
            }

            @Override
            public String getSourceUrl() {
                return realSourceURL;
            }
        };
    }

    /** A script already read, e.g. downloaded from url. */
    public static JSBundleLoader createBundleFromString(final String content, final String url) {
        return new JSBundleLoader() {
            @Override
            public String loadScript() {
                return content;
            }

            @Override
            public String getSourceUrl() {
                return url;
            }
        };
    }

    public abstract String loadScript() throws IOException;

    public abstract String getSourceUrl();
}
