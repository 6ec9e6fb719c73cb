/*
 * A React Native module that loads icon fonts requested from JavaScript and keeps them in a
 * static, family-keyed Typeface cache. performLoadFonts takes a map of family name to URL and
 * registers every family name. For each family it tries a bundled asset when the URL carries the
 * known prefix, and otherwise downloads the file through QHyNetWorkUtil. Each result goes into
 * mFontCache under ReactFontManager.FontHelper.lock, and the FontCallback entries waiting for that
 * family get the typeface, or null on failure, and are removed. QTypeface.creat only reads the
 * cache, so it returns null until a family has loaded.
 */
package com.lantalio.react.modules.font;

import android.graphics.Typeface;
import android.text.TextUtils;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.facebook.react.devsupport.log.Lg;
import com.facebook.react.views.text.ReactFontManager;
import com.lantalio.react.utils.QHyNetWorkUtil;
import com.lantalio.tools.log.QLog;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RCTIconFontManager extends ReactContextBaseJavaModule {

    /**
     * Name returned by getName, under which JavaScript reaches this module.
     */
    private static final String MODULE_NAME = "IconFontManager";

    /**
     * URLs starting with this prefix are first looked up among bundled assets before any download
     * is tried.
     */
    private static final String FRAME_FONT_URL = "http://s.fonts.example/react_native/";
    /**
     * Asset folder for bundled fonts; a prefixed URL whose last segment is icons.ttf maps to asset
     * pub_react_fonts/pub_react_icons.ttf.
     */
    private static final String FONT_PATH = "pub_react_fonts/";
    private static final String TAG = "RCTIconFontManager";

    public RCTIconFontManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return MODULE_NAME;
    }

    public static class QTypeface {
        /**
         * Synchronous cache lookup with no wait and no download trigger; returns null for an empty
         * name or a family not loaded yet, and reads the map without taking the font lock.
         */
        public static Typeface creat(String fontFamily) {
            Typeface typeface = null;
            if (!TextUtils.isEmpty(fontFamily)) {
                typeface = mFontCache.get(fontFamily);
                QLog.d(TAG, "static getTypefaceAsync: " + typeface);
            }
            return typeface;
        }
    }

    /**
     * Instance field, so the load-once guard holds per module instance while the caches below are
     * static.
     */
    private boolean loaded = false;

    /**
     * 加载所有字体资源
     * 这个方法只允许被调用一次
     */
    @ReactMethod
    public void performLoadFonts(final ReadableMap fonts) {

        // A null map or any call after the first does nothing.
        if (fonts != null && !loaded) {

            QLog.d(TAG, "performLoadFonts");

            // Set before any loading starts, so a repeated call returns at once even while
            // downloads are still pending.
            loaded = true;

            // Every requested family name is recorded up front, independent of whether its font
            // later loads.
            initFontSet(fonts);

            for (ReadableMapKeySetIterator fontKeySet = fonts.keySetIterator(); fontKeySet.hasNextKey(); ) {
                final String fontFamily = fontKeySet.nextKey();

                if (fontFamily != null) {

                    String url = fonts.getString(fontFamily);
                    // Only prefixed URLs are tried from assets; all others, and empty ones, go
                    // straight to the download below.
                    if (!TextUtils.isEmpty(url) && url.startsWith(FRAME_FONT_URL)) {
                        int lastSplash = url.lastIndexOf("/");
                        if (lastSplash >= 0) {
                            String fName = url.substring(lastSplash + 1);
                            try {
                                // createFromAsset throws when the asset is missing; the catch logs
                                // it and control falls through to the download.
                                Typeface typeface = Typeface.createFromAsset(getReactApplicationContext().getAssets(), FONT_PATH + "pub_react_" + fName);
                                if (typeface != null) {
                                    // Uses the lock shared with ReactFontManager, so the cache
                                    // write and the callback dispatch happen together relative to
                                    // callbacks registered there.
                                    synchronized (ReactFontManager.FontHelper.lock) {
                                        mFontCache.put(fontFamily, typeface);

                                        // Each callback for this family receives the typeface once
                                        // and is removed; callbacks for other families stay
                                        // queued.
                                        for (Iterator<FontCallback> iterator = ReactFontManager.mFontCalllbacks.iterator(); iterator.hasNext(); ) {
                                            FontCallback callback2 = iterator.next();
                                            if (callback2.mFontFamily.equals(fontFamily)) {
                                                callback2.invoke(typeface);
                                                iterator.remove();
                                            }
                                        }
                                    }
                                    // The asset succeeded, so the download for this family is
                                    // skipped.
                                    continue;
                                }
                            } catch (Exception e) {
                                QLog.e("wt", e.getMessage());
                            }
                        }
                    }
                    // Reached for unprefixed URLs and for failed asset loads; the URL is read from
                    // the map again.
                    QHyNetWorkUtil.request(fonts.getString(fontFamily), new QHyNetWorkUtil.Callback() {
                        @Override
                        public void onSuccess(String url, QHyNetWorkUtil.QResponse response) {
                            // Built outside the lock; if writing the file fails this is null, and
                            // that null is still stored and passed to the waiting callbacks.
                            final Typeface typeface = createTypefaceFromResponse(fontFamily, response);

                            synchronized (ReactFontManager.FontHelper.lock) {
                                QLog.d(TAG, "onSuccess: start");
                                mFontCache.put(fontFamily, typeface);
                                for (Iterator<FontCallback> iterator = ReactFontManager.mFontCalllbacks.iterator(); iterator.hasNext(); ) {
                                    FontCallback callback = iterator.next();
                                    if (callback.mFontFamily.equals(fontFamily)) {
                                        callback.invoke(typeface);
                                        iterator.remove();
                                    }
                                    QLog.d(TAG, "onSuccess: end");
                                }
                            }
                        }

                        @Override
                        public void onFailure(String url, Exception e) {
                            QLog.d(TAG, "download ttf fail");
                            synchronized (ReactFontManager.FontHelper.lock) {
                                QLog.d(TAG, "onFailure: start");

                                for (Iterator<FontCallback> iterator = ReactFontManager.mFontCalllbacks.iterator(); iterator.hasNext(); ) {
                                    FontCallback callback = iterator.next();
                                    if (callback.mFontFamily.equals(fontFamily)) {
                                        callback.invoke(null);
                                        iterator.remove();
                                    }
                                }
                                QLog.d(TAG, "onFailure: end");
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Null or empty keys are skipped, and the set absorbs duplicates.
     */
    private void initFontSet(ReadableMap fonts) {
        for (ReadableMapKeySetIterator fontKeySet = fonts.keySetIterator(); fontKeySet.hasNextKey(); ) {
            String fontFamily = fontKeySet.nextKey();
            if (!TextUtils.isEmpty(fontFamily)) {
                mFontFamily.add(fontFamily);
            }
        }
    }

    /**
     * Static list shared by all instances; entries are removed by identity in
     * removeWaiterAndTimeout.
     */
    public static List<Object> mWaiterAndTimeout = new ArrayList<>();
    /**
     * Plain HashMap written under ReactFontManager.FontHelper.lock in this class but read by creat
     * without it.
     */
    public static Map<String, Typeface> mFontCache = new HashMap<>();
    public static Set<String> mFontFamily = new HashSet<>();

    /**
     * Removes only the first entry that is the same object (==) as the waiter, not one that is
     * merely equal.
     */
    private void removeWaiterAndTimeout(IconFontWaiter waiter) {
        for (Iterator<Object> iterator = mWaiterAndTimeout.iterator(); iterator.hasNext(); ) {
            Object obj = iterator.next();
            if (obj == waiter) {
                iterator.remove();
                break;
            }
        }
    }

    Object lock = new Object();

    /**
     * Copies the downloaded bytes into a file because Typeface is built from a file. It tries a
     * temp file first, then two fixed directories. Any write failure deletes the partial file, so
     * the method returns null, and the file is deleted once the typeface is built.
     */
    final Typeface createTypefaceFromResponse(String fontFamily, QHyNetWorkUtil.QResponse response) {
        Typeface typeface = null;
        BufferedInputStream bufferedInputStream = null;
        BufferedOutputStream bufferedOutputStream = null;
        File tempFontFile = null;
        String fontFileName = toFontFileName(fontFamily);
        try {
            try {
                // File.createTempFile rejects prefixes shorter than three characters, so short
                // family names land in the catch and move on to the directory fallbacks.
                tempFontFile = File.createTempFile(fontFileName, null);
            } catch (Exception e) {
                Lg.e("wt<font", e.getMessage());
            }
            // 临时文件不可用时依次尝试外部存储目录
            if (tempFontFile == null || !tempFontFile.exists()) {
                try {
                    // mkdirs creates missing parents; createNewFile returns false for an existing
                    // file, which still passes the exists check that follows.
                    tempFontFile = new File("/mnt/sdcard-ext/font", fontFileName);
                    tempFontFile.getParentFile().mkdirs();
                    tempFontFile.createNewFile();
                } catch (Exception e) {
                    Lg.e("wt>font", e.getMessage());
                }
            }
            if (tempFontFile == null || !tempFontFile.exists()) {
                try {
                    tempFontFile = new File("/mnt/emmc/font", fontFileName);
                    tempFontFile.getParentFile().mkdirs();
                    tempFontFile.createNewFile();
                } catch (Exception e) {
                    Lg.e("wt>font", e.getMessage());
                }
            }
            // tempFontFile is non-null here but may not exist; FileOutputStream then throws and
            // the catch below handles it.
            bufferedInputStream = new BufferedInputStream(response.getInputStream());
            bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(tempFontFile));
            int read = -1;
            byte[] bytes = new byte[4096];
            // read returns -1 at end of stream, ending the loop; the 4096-byte buffer never yields
            // 0.
            while ((read = bufferedInputStream.read(bytes)) > 0) {
                bufferedOutputStream.write(bytes, 0, read);
            }
            bufferedOutputStream.flush();
        } catch (Exception e1) {
            QLog.d(TAG, "write ttf data to tempfile fail");
            // Deleting the partial file makes the exists check below fail, so the method returns
            // null instead of a broken typeface.
            if (tempFontFile != null) {
                tempFontFile.delete();
            }
        } finally {
            // Both streams are closed even after a failure; a null stream is skipped.
            closeQuietly(bufferedInputStream);
            closeQuietly(bufferedOutputStream);
        }
        if (tempFontFile != null && tempFontFile.exists()) {
            // The file is removed once the typeface has been created from it.
            typeface = Typeface.createFromFile(tempFontFile);
            tempFontFile.delete();
        }
        return typeface;
    }

    /**
     * Turns both path separators into underscores so a family name cannot add directory levels,
     * for example "a/b\c" becomes "a_b_c".
     */
    private static String toFontFileName(String fontFamily) {
        if (fontFamily == null) {
            return null;
        }
        return fontFamily.replace('/', '_').replace('\\', '_');
    }

    /**
     * Close errors are swallowed so cleanup never replaces the method's result with an exception.
     */
    private void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
            }
        }
    }

}
