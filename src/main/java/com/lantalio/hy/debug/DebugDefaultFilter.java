/*
 * Wraps another IFilter and adds debug behaviour to resource interception, while URL-loading
 * decisions pass straight to the wrapped filter. With the cache-zip switch on, interception is
 * delegated, and each URL the wrapped filter answers is recorded in a shared static list holding
 * the newest 20. Otherwise, requests for hosts listed in DebugSettingHelper, or .js/.css/.string
 * files when clear-cache is on, are fetched over the network with OkHttp, optionally redirected to
 * a configured IP. All other requests get null.
 */
package com.lantalio.hy.debug;

import android.text.TextUtils;
import android.view.View;

import com.lantalio.hy.debug.fragment.bean.OffLineUrlBean;
import com.lantalio.hy.filter.IFilter;
import com.lantalio.hy.util.LogTool;
import com.lantalio.hy.util.QunarWebResourceResponse;
import com.lantalio.hy.util.UrlUtils;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class DebugDefaultFilter implements IFilter {
    /**
     * Static, so it is shared by all filter instances; the oldest entry sits at index 0.
     */
    public static List<OffLineUrlBean> mOfflineUrlList = new ArrayList<>();
    IFilter baseFilter;

    public DebugDefaultFilter(IFilter filter) {
        baseFilter = filter;
    }


    @Override
    public boolean shouldOverrideUrlLoading(View view, String url) {
        return baseFilter.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public QunarWebResourceResponse shouldInterceptRequest(View view, String url, String postData) {
        if (DebugSettingHelper.isIsCacheZip()) {
            QunarWebResourceResponse response = baseFilter.shouldInterceptRequest(view, url, postData);
            if (response != null) {
                OffLineUrlBean offLineUrlBean = new OffLineUrlBean();
                offLineUrlBean.url = url;
                offLineUrlBean.time = System.currentTimeMillis();
                mOfflineUrlList.add(offLineUrlBean);
                //列表只存放20条数据
                while (mOfflineUrlList.size() > 20) {
                    // Removing index 0 drops the oldest records first, keeping the most recent 20.
                    mOfflineUrlList.remove(0);
                }
            }
            return response;
        } else {
            // Returns null unless the host is configured, or clear-cache is on and the URL ends in
            // one of the three suffixes.
            if (!DebugSettingHelper.containsHost(UrlUtils.getHostByUrl(url)) &&
                    !(DebugSettingHelper.isClearCache()
                            && (UrlUtils.urlSuffixed(url, ".js")
                            || UrlUtils.urlSuffixed(url, ".css")
                            || UrlUtils.urlSuffixed(url, ".string")))) {
                return null;
            } else {
                LogTool.e("jdoe", "debug net ......" + url);
                // A new client is built for every intercepted request, with a 10-second connect
                // timeout.
                OkHttpClient client = new OkHttpClient();
                client.setConnectTimeout(10L, TimeUnit.SECONDS);
                Request request = null;
                String host = UrlUtils.getHostByUrl(url);
                String targetIp = DebugSettingHelper.getHostIP(host);
                boolean ipCheck = UrlUtils.ipCheck(targetIp);
                // This branch runs when host switching is on, an IP is configured and ipCheck
                // rejects it. The host is swapped in the URL and no host header is sent.
                if (DebugSettingHelper.isHostOpen() && !ipCheck && !TextUtils.isEmpty(targetIp)) {//用ip替换域名
                    String newUrl = url.replace(host, targetIp);
                    request = new Request.Builder().url(newUrl).build();
                } else if (DebugSettingHelper.isHostOpen() && !TextUtils.isEmpty(targetIp)) {//替换域名并带上host头
                    String newUrl = url.replace(host, targetIp);
                    request = new Request.Builder().url(newUrl).header("host", host).build();
                } else if (DebugSettingHelper.isClearCache() && (UrlUtils.urlSuffixed(url, ".js")
                        || UrlUtils.urlSuffixed(url, ".css")
                        || UrlUtils.urlSuffixed(url, ".string"))) {
                    // Clear-cache files are fetched from the unchanged URL over the network.
                    request = new Request.Builder().url(url).build();
                } else {
                    // Reached when the host is listed but host switching is off or has no IP, and
                    // the URL is not a clear-cache file type.
                    return null;
                }
                QunarWebResourceResponse webResourceResponse = null;
                try {
                    // execute() blocks the calling thread until the response arrives. The body
                    // stream is handed to the returned response unclosed, so its consumer must
                    // close it.
                    Response response = client.newCall(request).execute();
                    InputStream inputStream = response.body().byteStream();
                    webResourceResponse = new QunarWebResourceResponse(UrlUtils.getOkHttpContenttype(response), UrlUtils.getOkHttpEncoding(response), inputStream);
                } catch (IOException e) {
                    // On an IOException the failure is logged and null is returned.
                    LogTool.e("waimai", String.format("网络请求异常url=%s", url), e);
                }
                return webResourceResponse;
            }
        }
    }
}
