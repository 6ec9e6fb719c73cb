/*
 * A singleton wrapper around Fresco that initializes the pipeline once, with downsampling and this
 * package's HTTP fetcher, and offers a key-value image cache on top of Fresco's main disk cache.
 * parseKeyToUrl turns every key into a URL string, and that string is the cache key for writes,
 * existence checks, decodes, display and removal. getInstance must run before any other method,
 * because Fresco is initialized only in the constructor.
 */
package com.lantalio.imagecache;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.cache.common.WriterCallback;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.image.CloseableBitmap;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.producers.NetworkFetcher;
import com.facebook.imagepipeline.request.ImageRequest;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageLoader {

    private final static int NUM_THREADS = 6;
    private static ImageLoader sInstance;
    /**
     * The application context captured in getInstance. The network fetcher reads it through
     * getContext to set up its proxy.
     */
    private static Context ctx;

    /**
     * A pool of six threads created on first use, separate from the fetcher's own pool. The lock
     * makes concurrent first callers share a single pool.
     */
    public synchronized ExecutorService getExecutorService() {
        if (mExecutorService == null) {
            mExecutorService = Executors.newFixedThreadPool(NUM_THREADS);
        }
        return mExecutorService;
    }

    private ExecutorService mExecutorService;

    /**
     * networkFetcher is set by a field initializer, so it already exists when this body runs even
     * though it is declared further down.
     */
    private ImageLoader(Context context) {
        super();
        ImagePipelineConfig pipelineConfig = ImagePipelineConfig.newBuilder(context).setDownsampleEnabled(true)
                .setNetworkFetcher(networkFetcher)
                .build();
        Fresco.initialize(context, pipelineConfig);
    }

    public static Context getContext() {
        return ctx;
    }

    /**
     * Only the first context passed is kept, converted to its application context; later calls
     * ignore their argument.
     */
    public static ImageLoader getInstance(Context context) {
        if (sInstance == null) {
            synchronized(ImageLoader.class) {
                if (sInstance == null) {
                    ctx = context.getApplicationContext();
                    sInstance = new ImageLoader(ctx);
                }
            }
        }
        return sInstance;
    }

    /**
     * The bytes are stored unchanged under the mapped URL. Write failures are printed and dropped,
     * so the caller gets no error.
     */
    public void putDataByKey(String key, final byte[] data) {
        if (!TextUtils.isEmpty(key)) {
            try {
                String url = parseKeyToUrl(key);
                ImagePipelineFactory.getInstance().getMainDiskStorageCache().insert(new SimpleCacheKey(url), new WriterCallback() {
                    @Override
                    public void write(OutputStream os) throws IOException {
                        os.write(data);
                    }
                });
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The bitmap is stored PNG-encoded, whatever format it came from.
     */
    public void putDataByKey(String key, final Bitmap bitmap) {
        if (!TextUtils.isEmpty(key)) {
            try {
                String url = parseKeyToUrl(key);
                ImagePipelineFactory.getInstance().getMainDiskStorageCache().insert(new SimpleCacheKey(url), new WriterCallback() {
                    @Override
                    public void write(OutputStream os) {
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
                    }
                });
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public boolean hasKeyData(String key) {
        boolean exist = false;
        if (!TextUtils.isEmpty(key)) {
            String url = parseKeyToUrl(key);
            boolean cached = ImagePipelineFactory.getInstance().getMainDiskStorageCache()
                    .hasKey(new SimpleCacheKey(url));
            exist = cached;
        }
        return exist;
    }

    /**
     * The view is set only when the mapped URL is already on disk, and it is given that same URL
     * string that serves as the disk key. Otherwise the method returns false without starting a
     * load.
     */
    public boolean keyIntoView(String key, SimpleDraweeView view) {
        if (!TextUtils.isEmpty(key)) {
            String url = parseKeyToUrl(key);
            boolean cached = ImagePipelineFactory.getInstance().getMainDiskStorageCache()
                    .hasKey(new SimpleCacheKey(url));
            if (cached) {
                view.setImageURI(Uri.parse(url));
                return true;
            }
        }
        return false;
    }

    /**
     * Returns {width, height}. It gives {0, 0} when the key is empty, the entry is not on disk, or
     * the decoded result is not a bitmap or is not yet available: getResult reads the current
     * result without waiting.
     */
    public int[] getDataSizeFromKey(String key) {
        int[] size = new int[2];
        if (!TextUtils.isEmpty(key)) {
            String url = parseKeyToUrl(key);
            boolean cached = ImagePipelineFactory.getInstance().getMainDiskStorageCache()
                    .hasKey(new SimpleCacheKey(url));
            if (cached) {
                DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline().fetchDecodedImage(ImageRequest.fromUri(url), null);

                CloseableReference<CloseableImage> imageReference = null;
                Bitmap bitmap = null;

                try {
                    imageReference = dataSource.getResult();
                    if (imageReference != null && imageReference.get() instanceof CloseableBitmap) {
                        CloseableBitmap closeableBitmap = (CloseableBitmap) imageReference.get();
                        bitmap = closeableBitmap.getUnderlyingBitmap();
                    }

                    if (bitmap != null) {
                        size[0] = bitmap.getWidth();
                        size[1] = bitmap.getHeight();
                    }

                } finally {
                    // Both the image reference and the data source are released even when reading
                    // throws, so the decoded bitmap is not held after this call.
                    CloseableReference.closeSafely(imageReference);
                    dataSource.close();
                }
            }
        }
        return size;
    }

    public static interface BitmapDataSubscriber {
        void onSuccess(Bitmap value);
        void onFailure();
    }

    /**
     * Returns true whenever the key is on disk, even when the subscriber was told onFailure
     * because no decoded bitmap was ready. False means neither callback ran.
     */
    public boolean getDataFromKey(String key, BitmapDataSubscriber subscriber) {
        boolean exist = false;
        if (!TextUtils.isEmpty(key)) {
            String url = parseKeyToUrl(key);
            boolean cached = ImagePipelineFactory.getInstance().getMainDiskStorageCache()
                    .hasKey(new SimpleCacheKey(url));
            if (cached) {
                DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline().fetchDecodedImage(ImageRequest.fromUri(url), null);

                CloseableReference<CloseableImage> imageReference = null;

                Bitmap bitmap = null;
                try {
                    imageReference = dataSource.getResult();
                    if (imageReference != null && imageReference.get() instanceof CloseableBitmap) {
                        CloseableBitmap closeableBitmap = (CloseableBitmap) imageReference.get();
                        bitmap = closeableBitmap.getUnderlyingBitmap();
                    }

                    if (bitmap != null) {
                        // The bitmap belongs to the reference released in finally, so the
                        // subscriber must be done with it, or have copied it, by the time
                        // onSuccess returns.
                        subscriber.onSuccess(bitmap);
                    } else {
                        subscriber.onFailure();
                    }

                } finally {
                    CloseableReference.closeSafely(imageReference);
                    dataSource.close();
                }

                exist = true;
            }
        }
        return exist;
    }

    public void removeDataByKey(String key) {
        if (!TextUtils.isEmpty(key)) {
            String url = parseKeyToUrl(key);
            // The decoded memory copy is found by Uri and the disk entry by the same URL string.
            // Both are removed, so hasKeyData then returns false.
            Fresco.getImagePipeline().evictFromMemoryCache(Uri.parse(url));
            ImagePipelineFactory.getInstance().getMainDiskStorageCache()
                    .remove(new SimpleCacheKey(url));
        }
    }

    /**
     * Takes a URL directly, not a key. On a disk hit it opens a stream that the caller must close.
     * On a miss it starts a background prefetch to disk and returns null, so a later call may hit.
     * Failures while opening also give null.
     */
    public InputStream getFromDiskCacheAndFetch(String url) {
        InputStream is = null;
        if (!TextUtils.isEmpty(url)) {
            SimpleCacheKey cacheKey = new SimpleCacheKey(url);
            boolean cached = ImagePipelineFactory.getInstance().getMainDiskStorageCache()
                    .hasKey(cacheKey);
            if (cached) {
                try {
                    is = ImagePipelineFactory.getInstance().getMainDiskStorageCache()
                            .getResource(cacheKey).openStream();
                } catch (IOException e) {
                }
            } else {
                Fresco.getImagePipeline().prefetchToDiskCache(ImageRequest.fromUri(url), null);
            }
        }
        return is;
    }

    private final HttpClientNetworkFetcher networkFetcher = new HttpClientNetworkFetcher();

    /**
     * The key is URL-encoded into the url parameter of a fixed prefix, so distinct keys give
     * distinct URL strings; e.g. the key a b ends in ?url=a+b. UTF-8 is always supported, so the
     * catch is not expected to run.
     */
    public String parseKeyToUrl(String key) {
        try {
            key = "http://xxxxxxxxxxx/xxxx?url=" + URLEncoder.encode(key, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            //Impossible
            throw new RuntimeException(e);
        }
        return key;
    }

    /**
     * Lets callers take over fetching for URLs that match a registered pattern. Returning true
     * means the implementation itself will report to the callback.
     */
    public interface LoadFetcher {
        boolean onFetchUri(String uri, NetworkFetcher.Callback callback);
    }

    /**
     * Registers with the fetcher's shared registry, which each later fetch reads before trying
     * HTTP.
     */
    public void enrolledLoadFetcher(String uriRegex, LoadFetcher fetcher) {
        networkFetcher.enrolledLoadFetcher(uriRegex, fetcher);
    }
}
