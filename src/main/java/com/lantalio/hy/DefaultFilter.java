/*
 * Intercepts WebView navigation and resource loads for hybrid pages. shouldOverrideUrlLoading
 * hands URLs with the app scheme or the hy scheme to SchemeDispatcher. shouldInterceptRequest
 * serves resources from HybridManager's offline packages. It also rewrites font URLs inside
 * stylesheets from two host suffixes so they point at the page's own host, with the original host
 * carried in a query marker. Later it turns such marked requests back into the original font URL.
 * getFontUrl keeps a static, synchronized cache of each page's package font URLs, and both the
 * rewriting stream and the reverse lookup read from it.
 */
package com.lantalio.hy;

import android.annotation.TargetApi;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebResourceResponse;

import com.lantalio.core.basectx.SchemeDispatcher;
import com.lantalio.hy.filter.IFilter;
import com.lantalio.hy.res.HybridManager;
import com.lantalio.hy.util.LogTool;
import com.lantalio.hy.util.QHepburnMimeTypeUtils;
import com.lantalio.hy.util.QunarWebResourceResponse;
import com.lantalio.hy.util.UrlUtils;
import com.lantalio.tools.log.UELog;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class DefaultFilter implements IFilter {

    private static final String TAG = "DefaultFilter";
    /**
     * Alternate scheme accepted in navigation; it is swapped for the app's configured scheme
     * before dispatch.
     */
    public static final String hyScheme = "qunarhy";
    /**
     * Maps a page URL (baseUrl) to the font resource URLs of the hybrid package that the page or
     * its CSS belongs to; getFontUrl guards it by synchronizing on the map itself.
     */
    private static Map<String, List<String>> fontUrl = new HashMap<>();
    /**
     * Query marker appended to rewritten font URLs; its value is the font's original host, e.g.
     * ?Hy_origin_host_domain=cdn.example.
     */
    public final static String crossDomainPrefix = "Hy_origin_host_domain=";

    /**
     * When true, marker handling, CSS rewriting and the font network fetch are all skipped.
     * Offline font responses instead get an Access-Control-Allow-Origin: * header and are returned
     * with an explicit 200 status.
     */
    public static boolean hasL = false;

    /**
     * Returns true, consuming the navigation, when the scheme matches the app scheme
     * case-insensitively or equals hyScheme exactly. Dispatch failures are only logged and still
     * return true, so the WebView does not load such URLs itself.
     */
    @Override
    public boolean shouldOverrideUrlLoading(View webView, String url) {
        Uri uri = Uri.parse(url);
        if (ProjectManager.getInstance().getScheme().equalsIgnoreCase(uri.getScheme())
                || hyScheme.equals(uri.getScheme())) {
            if (hyScheme.equals(uri.getScheme())) {
                // replaceFirst swaps only the first occurrence, which here is the leading scheme,
                // since the parsed scheme equals hyScheme.
                url = url.replaceFirst(hyScheme, ProjectManager.getInstance().getScheme());
            }
            try {
                SchemeDispatcher.sendScheme(webView.getContext(), url);
            } catch (Exception e) {
                LogTool.e("TEST", e.getMessage());
            }
            return true;
        }
        return false;
    }

    /**
     * Returns null to let the WebView load the URL itself; otherwise it wraps the resolved
     * WebResourceResponse. Nothing is intercepted while ProjectManager's resource-intercept flag
     * is off. An offline package copy is preferred. The network is used only for rewritten CSS or
     * restored font URLs that have no offline copy, each as a blocking call on the calling thread
     * with a 5 second connect timeout.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public QunarWebResourceResponse shouldInterceptRequest(View webView, String url, String baseUrl) {
        LogTool.i(TAG, "interceptRequest url=" + url);
        QunarWebResourceResponse response = null;

        if (!ProjectManager.getInstance().isResourceIntercept()) {
            return response;
        }

        boolean isFont = false;

        if (!hasL && url.contains(crossDomainPrefix) && UrlUtils.getHostByUrl(url).equals(UrlUtils.getHostByUrl(baseUrl))) {
            String needReplaceDomain = UrlUtils.getQuery(url, crossDomainPrefix.replace("=", ""));
            String originUrl = url.replace(UrlUtils.getHostByUrl(baseUrl), needReplaceDomain).replace(crossDomainPrefix + needReplaceDomain, "");
            // A trailing ? means the marker was the whole query.
            if (originUrl.endsWith("?")) {
                originUrl = originUrl.replace("?", "");
            }
            // Drops the "&" left over when the marker followed an existing query.
            if (originUrl.endsWith("&")) {
                originUrl = originUrl.substring(0, originUrl.length() - 1);
            }
            // The restored URL is used only if it is a known font of the page's package. Otherwise
            // url keeps the marked page-host form, isFont stays false, and no network fetch for it
            // happens below.
            List<String> knownFontUrls = getFontUrl(originUrl, baseUrl);
            if (knownFontUrls != null && knownFontUrls.contains(originUrl)) {
                url = originUrl;
                LogTool.i(TAG, "font url replaced=" + url);
                isFont = true;
            }
        }

        // Fonts from a host other than the page's are left to the WebView unless they were just
        // restored from the marker.
        if (UrlUtils.isFont(url) && !isFont) {
            if (!UrlUtils.getHostByUrl(url).equals(UrlUtils.getHostByUrl(baseUrl))) {
                return response;
            }
        }
        // Offline lookup; the MIME type is replaced with one derived from the URL by
        // QHepburnMimeTypeUtils.
        WebResourceResponse resourceResponse = HybridManager.getInstance().getResByUrl(url);
        if (resourceResponse != null) {
            resourceResponse.setMimeType(QHepburnMimeTypeUtils.obtainMimeType(url));
        }
        if (hasL && resourceResponse != null && UrlUtils.isFont(url)) {
            Map<String, String> headers = new HashMap<>();
            headers.put("Access-Control-Allow-Origin", "*");
            resourceResponse.setResponseHeaders(headers);
        }

        // Only stylesheets on hosts ending in the two listed suffixes have their font URLs
        // rewritten. A URL with no host throws inside the try, and the flag stays false.
        boolean isQunar = false;
        try {
            Uri urlUri = Uri.parse(url);
            if (urlUri.getHost().endsWith(".main-site.example") || urlUri.getHost().endsWith(".static-site.example")) {
                isQunar = true;
            }

        } catch (Exception e) {
            LogTool.e("TEST", e.getMessage());
        }

        // CSS is wrapped in ReplaceURLStream, reading from the offline copy if there is one, else
        // from the network using the response's own charset. A failed HTTP status closes the body
        // and leaves the result null, so the WebView loads the stylesheet unchanged.
        if (!hasL && UrlUtils.urlSuffixed(url, ".css") && isQunar) {
            if (resourceResponse != null) {
                LogTool.i(TAG, "css replaced=" + url);
                resourceResponse.setData(new ReplaceURLStream(resourceResponse.getData(), null, getFontUrl(url, baseUrl), UrlUtils.getHostByUrl(baseUrl)));
            } else {
                LogTool.i(TAG, "net css replaced=" + url);
                OkHttpClient client = new OkHttpClient();
                client.setConnectTimeout(5, TimeUnit.SECONDS);
                Request.Builder builder = new Request.Builder();
                Request request = builder.url(url).build();
                Response httpResponse;
                try {
                    httpResponse = client.newCall(request).execute();
                    if (!httpResponse.isSuccessful()) {
                        httpResponse.body().close();
                    } else {
                        ReplaceURLStream replaceURLStream = new ReplaceURLStream(httpResponse.body().byteStream(), UrlUtils.getOkHttpEncoding(httpResponse), getFontUrl(url, baseUrl), UrlUtils.getHostByUrl(baseUrl));
                        resourceResponse = new WebResourceResponse(UrlUtils.getOkHttpContenttype(httpResponse), UrlUtils.getOkHttpEncoding(httpResponse), replaceURLStream);
                    }
                } catch (IOException e) {
                    LogTool.e(TAG, String.format("网络请求异常url=%s", url));
                }
            }
        }


        // A font URL restored from the marker with no offline copy is fetched directly. Returning
        // null would instead let the WebView request the marked page-host URL.
        if (!hasL && isFont && resourceResponse==null) {
                OkHttpClient client = new OkHttpClient();
                client.setConnectTimeout(5, TimeUnit.SECONDS);
                Request.Builder builder = new Request.Builder();
                Request request = builder.url(url).build();
                Response httpResponse;
                try {
                    httpResponse = client.newCall(request).execute();
                    if (!httpResponse.isSuccessful()) {
                        httpResponse.body().close();
                    } else {
                        InputStream stream = httpResponse.body().byteStream();
                        resourceResponse = new WebResourceResponse(UrlUtils.getOkHttpContenttype(httpResponse), UrlUtils.getOkHttpEncoding(httpResponse),stream);
                    }
                } catch (IOException e) {
                    LogTool.e(TAG, String.format("网络请求异常url=%s", url),e);
                }
        }
        try {
            // Timing log for one fixed account page. It records whether the page was served
            // offline (resourceResponse present) or online, plus the current millis; any failure
            // here is only logged.
            if (url != null && url.contains("https://pay.main-site.example/mobile/h5/personalcenter/myaccount/index.htm")) {
                long ect = System.currentTimeMillis();
                UELog log = new UELog(webView.getContext());
                StringBuilder builder1 = new StringBuilder();
                builder1.append(UELog.getSecond());
                builder1.append("*");
                builder1.append("HyMySettingResource");
                builder1.append("*");
                builder1.append(URLEncoder.encode(url, "utf-8"));
                builder1.append("*");
                if (resourceResponse != null) {
                    builder1.append("offline");
                } else {
                    builder1.append("online");
                }
                builder1.append("*");
                builder1.append(ect);
                log.appendLog(builder1);
            }

        } catch (Exception e) {
            LogTool.e("TEST", e.getMessage());
        }

        // With hasL set, a response that has headers uses the status form with 200 OK, so headers
        // such as the CORS one set above are passed on.
        if (resourceResponse != null) {
            if (hasL && resourceResponse.getResponseHeaders()!=null) {
                response = new QunarWebResourceResponse(resourceResponse.getMimeType(), resourceResponse.getEncoding(), 200, "OK", resourceResponse.getResponseHeaders(), resourceResponse.getData());
            } else {
                response = new QunarWebResourceResponse(resourceResponse.getMimeType(), resourceResponse.getEncoding(), resourceResponse.getData());
            }

        }

        return response;
    }


    /**
     * Blocking GET that returns the raw body stream whatever the HTTP status, or null on
     * IOException; the caller owns the stream.
     */
    public InputStream netGetStream(String url) {
        OkHttpClient client = new OkHttpClient();
        client.setConnectTimeout(5, TimeUnit.SECONDS);
        Request.Builder builder = new Request.Builder();
        Request request = builder.url(url).build();
        Response httpResponse;
        InputStream stream = null;
        try {
            httpResponse = client.newCall(request).execute();
            stream = httpResponse.body().byteStream();
        } catch (IOException e) {
            LogTool.e("waimai", String.format("网络请求异常url=%s", url), e);
        }
        return stream;
    }


    /**
     * Returns the font URLs of the hybrid package containing cssUrl, falling back to the one
     * containing baseUrl. A request for the page itself (cssUrl equals baseUrl) drops the cache
     * entry first, so a reload rebuilds it. When a package is found the list is cached, even if
     * empty. When none is found, an empty list is returned uncached and the lookup is retried next
     * time.
     */
    public List<String> getFontUrl(String cssUrl, String baseUrl) {
        synchronized (fontUrl) {
            if (cssUrl.equals(baseUrl)) {
                fontUrl.remove(baseUrl);
            }
            List<String> list;
            if (fontUrl.containsKey(baseUrl)) {
                list = fontUrl.get(baseUrl);
            } else {
                String packageId = HybridManager.getInstance().getHybrididByUrl(cssUrl);
                if (TextUtils.isEmpty(packageId)) {
                    packageId = HybridManager.getInstance().getHybrididByUrl(baseUrl);
                }

                list = new ArrayList<>();
                if (!TextUtils.isEmpty(packageId)) {
                    List<String> resList = HybridManager.getInstance().getUrlsByHyId(packageId);
                    for (String res : resList) {
                        if (UrlUtils.isFont(res)) {
                            list.add(res);
                        }
                    }
                    fontUrl.put(baseUrl, list);
                }
            }

            return list;
        }
    }

    /**
     * InputStream that, on the first read, decodes the whole source. It rewrites each listed font
     * URL to the page host with the original host in the marker, re-encodes the text and then
     * serves the bytes one at a time. Only read() is overridden, so InputStream's bulk reads go
     * through it byte by byte, while available() still reports the source stream.
     */
    public static class ReplaceURLStream extends InputStream {

        private InputStream originInputStream;
        private String encode = "utf-8";
        private boolean readFinished = false;
        private StringBuilder resultStr = new StringBuilder();
        private List<String> urls = new ArrayList<>();
        /**
         * Position of the next byte of byteResult to return.
         */
        private int index = 0;
        private byte[] byteResult;
        private String hostDomain;

        //noUsedForNotGC is just for prevent GC,is must! do no remove !
        private List<String> noUsedForNotGC = new ArrayList<>();


        /**
         * A null or empty encode keeps utf-8. A null urls keeps an empty list, which leaves the
         * text unchanged apart from line endings.
         */
        public ReplaceURLStream(InputStream inputStream, String encode, List<String> urls, String hostDomain) {
            this.originInputStream = inputStream;
            if (!TextUtils.isEmpty(encode)) {
                this.encode = encode;
            }
            if (urls != null) {
                this.urls = urls;
            }
            this.hostDomain = hostDomain;
        }

        @Override
        public int available() throws IOException {
            return originInputStream.available();
        }

        @Override
        public void close() throws IOException {
            originInputStream.close();
        }

        /**
         * The first call consumes the source fully. If decoding fails, byteResult stays null and
         * the stream reads as empty. & 0xFF maps each signed byte to 0..255, so only the end of
         * the stream returns -1.
         */
        @Override
        public int read() {
            if (!readFinished) {
                readAllStream();
                readFinished = true;
            }
            if (byteResult != null && index < byteResult.length) {
                return byteResult[index++] & 0xFF;
            } else {
                return -1;
            }
        }

        private void readAllStream() {
            String line;
            BufferedReader reader = null;
            try {
                reader = new BufferedReader(new InputStreamReader(originInputStream, encode));
                while ((line = reader.readLine()) != null) {
                    noUsedForNotGC.add(line);
                    for (String url : urls) {
                        if (line.contains(url)) {
                            String repUrl = url.replace(url.split("\\/+")[1], hostDomain);
                            if (!repUrl.contains("?")) {
                                repUrl = repUrl + "?";
                            } else {
                                repUrl = repUrl + "&";
                            }
                            repUrl = repUrl + crossDomainPrefix + UrlUtils.getHostByUrl(url);
                            line = line.replace(url, repUrl);
                        }
                    }
                    // Lines are rejoined with \n, so CRLF input comes out as LF and a final
                    // newline is always added.
                    resultStr.append(line).append("\n");
                }
                noUsedForNotGC = null;
                byteResult = resultStr.toString().getBytes(encode);
            } catch (UnsupportedEncodingException e) {
                LogTool.e("input", "", e);
            } catch (IOException e) {
                LogTool.e("input", "", e);
            }
        }

    }

}
