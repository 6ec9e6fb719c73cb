/*
 * Implements HyIWebViewV1 over a Crosswalk view that is loaded at run time from an APK kept in the
 * app's assets, not linked in. createView first runs initDynamic, which copies the APK and its
 * native library into app storage and builds a Resources/AssetManager pair and a DexClassLoader
 * over it. createView then instantiates XWalkViewInternal and installs the resource and UI
 * clients. Every later engine call goes through ReflectUtils by class and method name on xWalkView
 * or settings, so none of them work until createView succeeds. setBridge installs the JS bridge
 * object and a JsInjector, and the client classes read listeners, jsInjector and the intercepter
 * while pages load.
 */
package com.lantalio.hy.hywebview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.lantalio.hy.R;
import com.lantalio.hy.bridge.IBridge;
import com.lantalio.hy.context.WebViewStateListener;
import com.lantalio.hy.debug.PermissionStorageTool;
import com.lantalio.hy.filter.IFilter;
import com.lantalio.hy.filter.Intercepter;
import com.lantalio.hy.hywebview.xwalk.AssetContextWrapper;
import com.lantalio.hy.hywebview.xwalk.XWalkWebResourceResponse;
import com.lantalio.hy.util.LogTool;
import com.lantalio.hy.util.QunarWebResourceResponse;
import com.lantalio.hy.util.ReflectUtils;

import dalvik.system.DexClassLoader;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipFile;

/**
 * WebView backed by a dynamically loaded Crosswalk engine
 */
class HyCrossWebView implements HyIWebViewV1 {
    /**
     * The engine view, created reflectively in createView and null until then; it is the receiver
     * of the XWalkViewInternal calls below.
     */
    FrameLayout xWalkView = null;
    /**
     * Set by setBridge; addJavascriptInterface does nothing while it is null.
     */
    private IBridge ibridge = null;
    /**
     * Created by setBridge only when a bridge is given; the UI and resource clients drive it with
     * page start, progress and stop events.
     */
    JsInjector jsInjector = null;
    private WebViewStateListener listener = null;

    private boolean SDK_17_FLG = Build.VERSION.SDK_INT >= 17;

    private Intercepter intercepter = null;
    /**
     * Created lazily on the first add; the UI client iterates it on page start, page stop and
     * unhandled JS dialogs, and skips it while it is still null.
     */
    List<WebViewStateListener> listeners = null;
    /**
     * XWalkSettings instance fetched from the view in createView; the user-agent methods call into
     * it.
     */
    private Object settings = null;
    private Class<?> settingClazz = null;
    /**
     * Name under which ExposedJsApi is visible to page script.
     */
    private static final String WEBVIEW_JS_BRIDGE = "WebViewJavascriptBridge";
    /**
     * Loader over the copied APK, created once per process and kept static so later views reuse
     * it; every engine class is loaded through it.
     */
    public static ClassLoader dexClassLoader = null;

    /**
     * Built from the copied APK in initDynamic and handed to AssetContextWrapper so the engine
     * resolves its own resources; being static, each initDynamic call replaces it for all
     * instances.
     */
    private static Resources resources = null;
    private static AssetManager assetManager = null;
    private static Context mContext = null;
    /**
     * Set at the start of createView; checkCopyed, copyStream and showToast read it, so createView
     * has to run before any of them.
     */
    private Activity activity = null;
    private Toast toast;

    public HyCrossWebView() {
    }

    /**
     * Runs in two stages. If checkCopyed finds the copies missing or of the wrong size, it copies
     * the asset APK to files/ttt/test.apk and extracts its libxwalkcore.so to
     * files/libxwalkcore.so, and an IOException there ends the whole method. It then loads the
     * APK's resources and classes and patches two static engine fields, and failures in that
     * second stage are only logged.
     */
    public void initDynamic(Activity context){

        if( !checkCopyed()) {
            try {

                // The mkdir result is ignored, so an already existing directory does not stop the
                // copy.
                File packageDir = new File(context.getFilesDir(), "ttt");
                packageDir.mkdir();
                File nativesso = new File(packageDir, "libxwalkcore.so");
                File apk = new File(packageDir, "test.apk");
                OutputStream apkOut = new FileOutputStream(apk);

                Resources res = context.getResources();
                AssetManager am = res.getAssets();
                InputStream apkIn = am.open("test.apk");
                // The APK must be completely written and closed before ZipFile opens it below.
                copyStream(apkIn, apkOut);
                apkIn.close();
                apkOut.flush();
                apkOut.close();

                ZipFile zip = new ZipFile(apk);
                // Only the armeabi-v7a build of the library is extracted.
                InputStream nativeIn = zip.getInputStream(zip.getEntry("lib/armeabi-v7a/libxwalkcore.so"));

                // openFileOutput writes into getFilesDir(), the same place checkCopyed looks and
                // libPrePath points to below.
                OutputStream nativeOut = context.openFileOutput("libxwalkcore.so",Context.MODE_PRIVATE);
                copyStream(nativeIn, nativeOut);
                nativeIn.close();
                nativeOut.flush();
                nativeOut.close();
                zip.close();
            } catch (IOException e) {
                LogTool.e("TEST", e.getMessage());
                return;
            }
        }else{
            // The copies already exist, so a toast reports it and setup continues with the
            // existing files.
            showToast("already have xwalk");
        }

        File sdCard = PermissionStorageTool
                .getExternalStorageDirectory();
        File packageDir = new File(context.getFilesDir(), "ttt");
        try {
            // A fresh AssetManager is pointed at the APK through the hidden addAssetPath method,
            // which is reachable only by reflection.
            assetManager  = AssetManager.class
                    .newInstance();
            Method mStringBlock = assetManager.getClass().getMethod("addAssetPath",
                    String.class);
            mStringBlock.invoke(assetManager,
                    (packageDir.getAbsolutePath()+"/"+"test.apk"));
            Resources superRes = context.getResources();
            // The new Resources shares the host's display metrics and configuration, so density
            // and locale match the app.
            resources = new Resources(assetManager, superRes.getDisplayMetrics(),
                    superRes.getConfiguration());


            // Optimized dex output goes to the app-private "dex" directory.
            File dexDir = context.getDir("dex", 0);
            // Only the first call creates the loader; later calls, including those from new views,
            // reuse it and leave ReflectUtils as it is.
            if(dexClassLoader==null) {
                dexClassLoader = new DexClassLoader(
                        (packageDir.getAbsolutePath()+"/"+"test.apk"),
                        dexDir.getAbsolutePath(),
                        null,
                        getClass().getClassLoader());

                // The loader is also handed to ReflectUtils through its static field, which the
                // reflective calls in this class rely on.
                ReflectUtils.classLoader = dexClassLoader;
            }

            Class<?> mClazz  =  dexClassLoader.loadClass("org.chromium.base.library_loader.LibraryLoader");
            Field field = mClazz.getDeclaredField("libPrePath");
            // libPrePath becomes the parent of ttt plus a slash, i.e. getFilesDir() + "/", the
            // directory libxwalkcore.so was extracted to; the field is static, so the object
            // argument to set is ignored.
            field.set(mClazz,packageDir.getParentFile().getAbsoluteFile()+"/");

            Class<?> internalResource  =  dexClassLoader.loadClass("org.xwalk.core.internal.XWalkInternalResources");
            Field fieldR = internalResource.getDeclaredField("GENERATED_RESOURCE_CLASS");
            fieldR.setAccessible(true);
            // GENERATED_RESOURCE_CLASS is set to the name of the R class inside the loaded APK, so
            // the engine's internal resource lookup resolves ids from there.
            fieldR.set(internalResource,"org.xwalk.core.xwview.shell.R");
        } catch (Throwable e) {
            LogTool.e("TEST", e.getMessage());
        }
    }

    /**
     * Theme attribute that checkBitmap probes to see whether the text-selection handle can be
     * drawn.
     */
    private final int[] CENTER_HANDLE_ATTRS = new int[] {android.R.attr.textSelectHandle};

    /**
     * check whether the bitmap of the given theme attribute can be decoded
     * @param context context
     * @param attributes res attributes
     * @return boolean
     */
    private boolean checkBitmap(Context context, int[]
            attributes) {
        TypedArray a = context.getTheme().obtainStyledAttributes(attributes);
        int r = 0;
        int index = a.getIndex(0);
        // r stays 0 when the theme defines no value for the attribute.
        r = a.getResourceId(index, r);
        Resources resources = a.getResources();
        // Recycling comes after the id and Resources are read, because a recycled TypedArray can
        // no longer be queried.
        a.recycle();

        Bitmap bmp = BitmapFactory.decodeResource(resources, r);
        // The second decode uses the context's own Resources, so the method returns false only
        // when both decodes give null.
        if (bmp == null && resources != context.getResources()) {
            bmp = BitmapFactory.decodeResource(context.getResources(), r);
        }
        return bmp != null;
    }
    @Override
    public void setDebugable(boolean is) {
        // Toggles the engine's remote-debugging preference through a static method, so the setting
        // is not tied to this view.
        ReflectUtils.invokeStaticMethod("org.xwalk.core.internal.XWalkPreferencesInternal", "setValue", new Class[]{String.class,boolean.class}, new Object[]{"remote-debugging",is});
    }

    @Override
    public void setLayerType(int layerType, Paint paint) {
        // On API levels below 11 the call is skipped.
        if (Build.VERSION.SDK_INT >= 11) {
            ReflectUtils.invokeMethod("org.xwalk.core.internal.XWalkViewInternal", "setLayerType",xWalkView,new Class[]{int.class,Paint.class},new Object[]{layerType,paint});
        }
    }

    @Override
    public View createView(Activity context) {
        // activity has to be set before initDynamic, because checkCopyed reads its files
        // directory.
        activity= context;
        initDynamic(context);
        try {

            // The view gets a context wrapper that carries the APK's Resources, AssetManager and
            // class loader, plus the raw Activity; any failure in this block is logged and the
            // method returns null.
            xWalkView = (FrameLayout)ReflectUtils.newInstance(dexClassLoader,"org.xwalk.core.internal.XWalkViewInternal",new Class[]{Context.class,Activity.class},new Object[]{new AssetContextWrapper(context,resources,assetManager,dexClassLoader),context});
            settingClazz = dexClassLoader.loadClass("org.xwalk.core.internal.XWalkSettings");
            // settings can only be fetched once the view exists.
            settings=ReflectUtils.invokeMethod("org.xwalk.core.internal.XWalkViewInternal", "getSettings",xWalkView, new Class[]{},new Object[]{});
            // Passing null makes each setter install this package's default client,
            // HyXWalkUIClient or HyXWalkResourceClient.
            setHyWebViewChromeClient(null);
            setHyWebViewClient(null);
            // On builds whose display id contains the checked string and where the
            // selection-handle bitmap cannot be decoded, the application context switches to a
            // dedicated theme.
            if (Build.DISPLAY.contains("Flyme") && !checkBitmap(context, CENTER_HANDLE_ATTRS)) {
                Context mContext = context.getApplicationContext();
                mContext.setTheme(R.style.pub_hy_FlymeAppTheme);
            }
            return xWalkView;
        } catch (Throwable e) {
            LogTool.e("TEST", e.getMessage());
        }
        return null;
    }

    @Override
    public void loadUrl(String url) {

        // The second argument to load is null, so only the URL is given.
        ReflectUtils.invokeMethod("org.xwalk.core.internal.XWalkViewInternal","load",xWalkView,new Class[]{String.class,String.class},new Object[]{url,null});

    }

    @Override
    public void loadDataWithBaseURL(String baseUrl, String data,
                                    String mimeType, String encoding, String historyUrl) {
        // This method always throws, so callers must use loadUrl with this engine.
        throw new UnsupportedOperationException(
                "WagonXWalkView loadDataWithBaseURL Unsupported");
    }

    /**
     * History object that canGoBack and canGoForward are asked about, instead of the view itself.
     */
    private Object getNavigationHistory(Object webView){
        return ReflectUtils.invokeMethod("org.xwalk.core.internal.XWalkViewInternal", "getNavigationHistory",webView, new Class[]{},new Object[]{});
    }

    @Override
    public boolean canGoBack() {
        return (Boolean) ReflectUtils.invokeMethod("org.xwalk.core.XWalkNavigationHistory","canGoBack",getNavigationHistory(xWalkView),new Class[]{},new Object[]{});
    }

    @Override
    public void goBack() {
        ReflectUtils.invokeMethod("org.xwalk.core.internal.XWalkViewInternal", "goBack",xWalkView, new Class[]{},new Object[]{});
    }

    @Override
    public boolean canGoForward() {
        return (Boolean) ReflectUtils.invokeMethod("org.xwalk.core.XWalkNavigationHistory","canGoForward",getNavigationHistory(xWalkView),new Class[]{},new Object[]{});
    }

    @Override
    public void goForward() {
        ReflectUtils.invokeMethod("org.xwalk.core.internal.XWalkViewInternal", "goForward",xWalkView, new Class[]{},new Object[]{});
    }

    @Override
    public void setHyWebViewClient(Object webViewChromeClient) {
        // Only a null argument installs the default HyXWalkResourceClient; a non-null argument is
        // ignored and the current client stays.
        if(webViewChromeClient == null)
        ReflectUtils.invokeMethod("org.xwalk.core.internal.XWalkViewInternal","setResourceClient",xWalkView,new Class[]{Object.class},new Object[]{new HyXWalkResourceClient(this,xWalkView)});
    }

    @Override
    public void setHyWebViewChromeClient(Object webViewClient) {
        // As with setHyWebViewClient, a non-null argument changes nothing; only null installs
        // HyXWalkUIClient.
        if(webViewClient == null)
        ReflectUtils.invokeMethod("org.xwalk.core.internal.XWalkViewInternal", "setUIClient",xWalkView, new Class[]{Object.class},new Object[]{new HyXWalkUIClient(this,xWalkView)});
    }

    /**
     * This is a no-op for this engine, as are setCacheMode, setLoadWithOverviewMode, onResume,
     * onPause, clearHistory, postUrl, the header-taking loadUrl and setBuiltInZoomControls.
     */
    @Override
    public void setJavaScriptEnabled(boolean val) {
    }

    @Override
    public void setCacheMode(int cacheMode) {
    }

    @Override
    public void setLoadWithOverviewMode(boolean overviewMode) {
    }

    @Override
    public void addJavascriptInterface(Object object, String name, HyPRWebView hyWebView) {

        // object and name are ignored; while a bridge is set, a new ExposedJsApi bound to that
        // bridge and hyWebView is registered under WEBVIEW_JS_BRIDGE.
        if(ibridge!=null)ReflectUtils.invokeMethod("org.xwalk.core.internal.XWalkViewInternal","addJavascriptInterface",xWalkView,new Class[]{Object.class,String.class},new Object[]{new ExposedJsApi(this,ibridge, hyWebView),WEBVIEW_JS_BRIDGE});
    }

    @Override
    public void onResume() {
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onPause() {
    }

    @Override
    public View getWebView() {
        return xWalkView;
    }
    /**
     * destroy
     */
    @Override
    public void onDestory() {
        // The null check skips teardown when createView never produced a view.
        if (xWalkView != null) {
            ReflectUtils.invokeMethod("org.xwalk.core.internal.XWalkViewInternal","onDestroy",xWalkView,new Class[]{},new Object[]{});
        }
    }

    @Override
    public boolean onNewIntent(Intent data) {
        return (Boolean) ReflectUtils.invokeMethod("org.xwalk.core.internal.XWalkViewInternal","onNewIntent",xWalkView,new Class[]{Intent.class},new Object[]{data});
    }

    /**
     * clean webview
     */
    @SuppressLint("ObsoleteSdkInt")
    @SuppressWarnings("deprecation")
    @Override
    public void clearViewStatus() {
        // Stops loading and drops transient view state (animation, drawing cache, focus, pending
        // long press, disappearing children) without destroying the engine view.
        if (xWalkView != null) {
            xWalkView.clearAnimation();
            ReflectUtils.invokeMethod("org.xwalk.core.internal.XWalkViewInternal", "stopLoading",xWalkView,new Class[]{},new Object[]{});
            xWalkView.destroyDrawingCache();
            xWalkView.clearFocus();
            xWalkView.cancelLongPress();
            xWalkView.clearDisappearingChildren();
        }

    }

    @Override
    public void clearHistory() {
    }

    @SuppressWarnings("deprecation")
    @Override
    public void postUrl(String url, byte[] postData) {
    }

    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
    }

    @Override
    public void setBridge(IBridge bridge, String str, HyPRWebView hyWebView) {
        // ibridge must be assigned before addJavascriptInterface, which checks it. A null bridge
        // means neither the interface nor a new JsInjector is created, and jsInjector keeps
        // whatever it held. An empty script makes the JsInjector constructor throw, which is
        // logged.
        this.ibridge = bridge;
        addJavascriptInterface(null, null, hyWebView);
        try {
            if (ibridge != null) {
                jsInjector = new JsInjector(this,str, ibridge, hyWebView);
            }
        } catch (Exception e) {
            LogTool.e("TEST", e.getMessage());
        }
    }

    @Override
    public void setIntercepter(Intercepter intercepter) {
        // getWebResourceResponse reads this for every resource request the engine reports.
        this.intercepter = intercepter;
    }

    @Override
    public Intercepter getIntercepter() {
        return intercepter;
    }

    /**
     * 增加WebViewStateListener
     *
     * @param listener WebViewStateListener
     */
    public void addWebViewStateListener(WebViewStateListener listener) {
        if (listeners == null) {
            listeners = new ArrayList<WebViewStateListener>();
        }
        // Duplicates are not checked, so a listener added twice receives each event twice.
        listeners.add(listener);
    }

    /**
     * 移除WebViewStateListener
     *
     * @param listener WebViewStateListener
     */
    public void removeWebViewStateListener(WebViewStateListener listener) {
        if (listeners != null) {
            // ArrayList.remove drops only the first matching entry.
            listeners.remove(listener);
        }
    }


    public String getUserAgent() {
        // Both user-agent accessors depend on settings, which createView fills.
        return (String) ReflectUtils.invokeMethod("org.xwalk.core.internal.XWalkSettings", "getUserAgentString", settings, new Class[]{},new Object[]{});
    }

    public void setUserAgent(String userAgent) {
        ReflectUtils.invokeMethod("org.xwalk.core.internal.XWalkSettings", "setUserAgentString",settings, new Class[]{String.class},new Object[]{userAgent});
    }

    @Override
    public String getUrl() {
        return (String) ReflectUtils.invokeMethod("org.xwalk.core.internal.XWalkViewInternal", "getUrl",xWalkView,new Class[]{},new Object[]{});
    }
    @Override
    public String getOriginalUrl() {
        return (String) ReflectUtils.invokeMethod("org.xwalk.core.internal.XWalkViewInternal", "getOriginalUrl",xWalkView,new Class[]{},new Object[]{});
    }

    @Override
    public int getContentHeight() {
        return 0;
    }

    public float getScale() {
        return 0;
    }

    @Override
    public void setBackgoundColor(int color) {
        ReflectUtils.invokeMethod("org.xwalk.core.internal.XWalkViewInternal", "setBackgroundColor",xWalkView,new Class[]{int.class},new Object[]{color});
    }

    @Override
    public void setBuiltInZoomControls(boolean can) {
    }

    @Override
    public void restoreState(Bundle savedState) {
        // Saved and restored state lives in the Bundle and is handled by the engine view itself.
        ReflectUtils.invokeMethod("org.xwalk.core.internal.XWalkViewInternal", "restoreState", xWalkView, new Class[]{Bundle.class}, new Object[]{savedState});
    }

    @Override
    public void saveState(Bundle outState) {
        ReflectUtils.invokeMethod("org.xwalk.core.internal.XWalkViewInternal", "saveState", xWalkView, new Class[]{Bundle.class}, new Object[]{outState});
    }

    @Override
    public void reload() {
        ReflectUtils.invokeMethod("org.xwalk.core.internal.XWalkViewInternal", "reload",xWalkView, new Class[]{int.class},new Object[]{0});
    }

    @Override
    public void appendUserAgent(String userAgent) {
        // Reads the current string and writes back the concatenation with no separator added; e.g.
        // "UA" plus " Hy/1" gives "UA Hy/1".
        ReflectUtils.invokeMethod("org.xwalk.core.internal.XWalkSettings", "setUserAgentString", settings,
                new Class[]{String.class},new Object[]{getUserAgent()+userAgent });
    }

    final void showToast( final String str) {
        // The previous toast is cancelled first, so quick calls replace the message instead of
        // queuing it.
        if (toast != null) {
            toast.cancel();
        }

        toast = Toast.makeText(activity, str, Toast.LENGTH_LONG);
        toast.show();
    }

    @Override
    public String getTitle() {
        return (String) ReflectUtils.invokeMethod("org.xwalk.core.internal.XWalkViewInternal", "getTitle",xWalkView, new Class[]{},new Object[]{});
    }

    /**
     * Asks the intercepter's filters in order, passing the requested URL and the current page URL,
     * and stops at the first non-null answer. That answer's mime type, encoding and data, plus its
     * headers when present, become an XWalkWebResourceResponse. The method returns null when there
     * is no intercepter or no filter answered, so the caller falls back to normal loading.
     */
    final XWalkWebResourceResponse getWebResourceResponse(String urlstr){
        XWalkWebResourceResponse response =null;
        if(intercepter != null){
            QunarWebResourceResponse result = null;
            for (IFilter filter : intercepter.getFilters()) {
                result = filter.shouldInterceptRequest(getWebView(), urlstr, getUrl());
                    if (result != null) {
                        break;
                    }
                }
                if (result != null) {
                response = new XWalkWebResourceResponse(result.getMimeType(),result.getEncoding(),result.getData());
                    Map<String, String> headers = result.getResponseHeaders();
                    if (headers != null) {
                        response.setResponseHeaders(headers);
                    }
                    LogTool.i("HyWeb"," headers：" +headers);
                    LogTool.i("HyWeb"," response：" +result);
                    return  response;
                }
            return response;
            }
        return response;
    }
    public boolean checkCopyed(){
        // Treats the copy as done only when both files exist with exactly the byte lengths
        // compared below; any other size fails the check and makes initDynamic copy again.
        File packageDir = new File(activity.getFilesDir(), "ttt");
        File xwalk = new File(activity.getFilesDir(), "libxwalkcore.so");
        File testapk = new File(packageDir, "test.apk");

        if(xwalk.exists()&&xwalk.length()==27993564&&testapk.exists()&&testapk.length()==18726717){
            return true;
        }
        return false;
    }

    /**
     * Bytes copied so far; copyStream adds to it and shows it in its progress toast.
     */
    int count=0;

    /**
     * Copies in 1 MiB chunks and flushes at the end, but never closes either stream; initDynamic
     * closes them after each call.
     */
    public void copyStream(
            InputStream is, OutputStream  os) throws IOException {
        BufferedInputStream nin = new BufferedInputStream(is);
        BufferedOutputStream nout = new BufferedOutputStream(os);
        byte[] buf = new byte[1024 * 1024];

        int len;
        while ((len = nin.read(buf)) != -1) {
            nout.write(buf, 0, len);
            count=count+len;
            // Toast and log work is posted with runOnUiThread, and the runnable reads count when
            // it runs rather than when it was posted, so it can show a later total than this
            // chunk's.
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    showToast("copy..."+count );

                    LogTool.e("HyCopy", "copy....."+count);
                }
            });

        }
        nout.flush();
    }
}
