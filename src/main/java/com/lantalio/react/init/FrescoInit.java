/*
 * Wires Fresco image loading. init enrolls a QImageNetworkFetcher with ImageLoader for URLs that
 * match matchImageUrl. getDefaultConfig builds an ImagePipelineConfig that fetches through OkHttp,
 * with downsampling and a set of request listeners. FrescoHandler routes native library loads to
 * SoLoader.
 */
package com.lantalio.react.init;

import android.content.Context;

import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.common.soloader.SoLoaderShim;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.listener.RequestListener;
import com.facebook.react.devsupport.log.Lg;
import com.facebook.react.modules.fresco.SystraceRequestListener;
import com.facebook.react.modules.network.OkHttpClientProvider;
import com.facebook.soloader.SoLoader;
import com.lantalio.imagecache.ImageLoader;
import com.lantalio.react.init.listener.QImageNetworkFetcher;
import com.lantalio.react.network.QuanrHttpNetworkFetcher;
import com.squareup.okhttp.OkHttpClient;

import java.util.HashSet;
import java.util.Set;

public class FrescoInit {

    /**
     * Regular expression for image URLs; AppInit replaces it with the caller's pattern before
     * React starts.
     */
    public static String matchImageUrl = "^https?://(?:ss\\.cdn-alpha\\.example|s\\.cdn-alpha\\.example|rn\\.app-beta\\.example)/(?:.*)$";

    /**
     * Adapter that routes SoLoaderShim's library requests to SoLoader.loadLibrary.
     */
    static class FrescoHandler implements SoLoaderShim.Handler {

        private FrescoHandler() {
        }

        @Override
        public void loadLibrary(String libraryName) {
            SoLoader.loadLibrary(libraryName);
        }
    }

    public static void init(Context context) {
        // The current string is passed at enrollment, so reassigning matchImageUrl afterwards does
        // not change the string already handed over.
        ImageLoader.getInstance(context).enrolledLoadFetcher(matchImageUrl, new QImageNetworkFetcher());
    }

    private static ImagePipelineConfig getDefaultConfig(
            Context context,
            RequestListener requestListener,
            DiskCacheConfig diskCacheConfig) {
        // The Systrace listener is always in the set; the caller's listener is added only when it
        // is non-null.
        Set<RequestListener> listeners = new HashSet<>();
        // 需要增加Systrace监控SystraceRequestListener
        listeners.add(new SystraceRequestListener());
        if (requestListener != null) {
            listeners.add(requestListener);
        }
        // Reuses the client from OkHttpClientProvider instead of building a separate one for
        // images.
        OkHttpClient okHttpClient = OkHttpClientProvider.getOkHttpClient();
        ImagePipelineConfig.Builder builder = ImagePipelineConfig.newBuilder(context)
                .setNetworkFetcher(new QuanrHttpNetworkFetcher(okHttpClient))
                .setDownsampleEnabled(true)
                .setRequestListeners(listeners);
        // With a null disk cache config, the builder keeps its default main disk cache.
        if (diskCacheConfig != null) {
            builder.setMainDiskCacheConfig(diskCacheConfig);
        }
        Lg.e("wt>fresco", "frescoInit.getDefaultConfig");
        return builder.build();
    }

}
