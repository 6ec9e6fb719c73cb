/*
 * Serves image requests for three fixed hosts from bundled assets or from HybridManager, and
 * otherwise leaves the request alone. The URI is parsed and its host is checked against the three
 * host constants. If the URL also starts with one of three prefixes, the last path segment names
 * an asset, which is streamed to the callback. If there is no prefix match or the asset fails to
 * open, HybridManager is asked for a resource for the full URL. The method returns true once it
 * has called onResponse, and false otherwise.
 */
package com.lantalio.react.init.listener;

import android.net.Uri;
import android.webkit.WebResourceResponse;

import com.facebook.imagepipeline.producers.NetworkFetcher;
import com.facebook.react.devsupport.log.Lg;
import com.lantalio.hy.res.HybridManager;
import com.lantalio.imagecache.ImageLoader;
import com.lantalio.react.init.QGlobalEnv;

import java.io.IOException;
import java.io.InputStream;

/**
 * 自定义Fresco下载图片类,如果是rct图片，使用QHybrid查找图片，没有就走默认处理
 */
public class QImageNetworkFetcher implements ImageLoader.LoadFetcher {
    private static final String QUNAR_ZZ_DOMAIN_s = "s.cdn.example";
    private static final String QUNAR_ZZ_DOMAIN_ss = "ss.cdn.example";
    private static final String QUNAR_RCT_DOMAIN = "rn.app.example";
    private static final String FRAME_PICTURE_URL = "http://s.cdn.example/app_react_native/";
    private static final String FRAME_PICTURE_URL_SS = "http://ss.cdn.example/app_react_native/";
    private static final String FRAME_PICTURE_URL_HTTPS_SS = "https://ss.cdn.example/app_react_native/";
    private static final String PIC_PATH = "pub_react_pic/";
    @Override
    public boolean onFetchUri(String uri, final NetworkFetcher.Callback netCallback) {
        // uriobj stays null if parsing throws, so the host check fails and the method returns
        // false.
        Uri uriobj = null;
        try {
            uriobj = Uri.parse(uri);
        } catch (Exception e) {
            Lg.e("wt", e.getMessage());
        }
        if (null != uriobj && (QUNAR_ZZ_DOMAIN_s.equals(uriobj.getHost()) || QUNAR_RCT_DOMAIN.equals(
                uriobj.getHost())||QUNAR_ZZ_DOMAIN_ss.equals(uriobj.getHost()))) {
            String uristr=uriobj.toString();
            // The prefixes cover plain http on both CDN hosts and https only on the second one.
            // URLs on the third host never match, so they go straight to the HybridManager lookup.
            if(uristr.startsWith(FRAME_PICTURE_URL)||uristr.startsWith(FRAME_PICTURE_URL_SS)||uristr.startsWith(FRAME_PICTURE_URL_HTTPS_SS)){
                Lg.e("wt>fresco","fetch:assets:"+uristr);
                try {
                    // Everything after the final slash becomes the name, including any query text.
                    // For a URL ending in "/icons/close.png", the asset opened is
                    // "pub_react_pic/pub_react_close.png".
                    String imageName = uristr.substring(uristr.lastIndexOf("/") + 1);
                    InputStream inputStream = QGlobalEnv.getInstance().getContext().getAssets().open(
                            PIC_PATH + "pub_react_" + imageName);
                    if(inputStream!=null) {
                        netCallback.onResponse(inputStream, inputStream.available());
                        return true;
                    }
                } catch (Exception e) {
                    // A failure to open the asset is only logged, and control falls through to the
                    // HybridManager lookup.
                    Lg.d("WT", e.getMessage());
                }
            }
            try {
                WebResourceResponse response = HybridManager.getInstance().getResByUrl(uriobj.toString());
                if (null != response) {
                    Lg.e("wt>fresco","fetch:qp:"+uristr);
                    int length = response.getData().available();
                    // A negative count is clamped so the callback never receives a negative
                    // length.
                    if (length < 0) {
                        length = 0;
                    }
                    netCallback.onResponse(response.getData(), length);
                    return true;
                }
            } catch (IOException e) {
                // Only IOException is caught here. If available() throws, the method returns false
                // even though a response was found.
                Lg.e("wt", e.getMessage());
            }
        }
        return false;
    }
}
