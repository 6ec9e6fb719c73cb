/*
 * A Fresco network fetcher that downloads images on its own fixed pool of eight threads. Each
 * fetch first normalizes the URI, then offers it to fetchers registered by regex. Only if none of
 * them claims it does the fetcher send an HTTP GET through a proxied client from NetRequestManager
 * and pass the body stream, or a failure, to Fresco's callback. A cancellation request from the
 * producer context cancels the submitted task.
 */
package com.lantalio.imagecache;

import android.net.Uri;

import com.facebook.imagepipeline.image.EncodedImage;
import com.facebook.imagepipeline.producers.BaseNetworkFetcher;
import com.facebook.imagepipeline.producers.BaseProducerContextCallbacks;
import com.facebook.imagepipeline.producers.Consumer;
import com.facebook.imagepipeline.producers.FetchState;
import com.facebook.imagepipeline.producers.ProducerContext;
import com.lantalio.network.NetRequestManager;

import java.io.IOException;
import java.lang.reflect.Method;
import java.net.URI;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.regex.Pattern;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;

class HttpClientNetworkFetcher extends BaseNetworkFetcher<FetchState> {

    private static final int NUM_NETWORK_THREADS = 8;

    private final ExecutorService mExecutorService;

    public HttpClientNetworkFetcher() {
        mExecutorService = Executors.newFixedThreadPool(NUM_NETWORK_THREADS);
    }

    /**
     * Maps each regex to its fetcher, ordered without regard to case. Keys that differ only in
     * case replace each other, and patterns are tried in this sorted order rather than in
     * registration order.
     */
    Map<String,ImageLoader.LoadFetcher>fetcherMap=new TreeMap<String, ImageLoader.LoadFetcher>(String.CASE_INSENSITIVE_ORDER);

    @Override
    public FetchState createFetchState(Consumer<EncodedImage> consumer, ProducerContext producerContext) {
        return new FetchState(consumer, producerContext);
    }

    @Override
    public void fetch(final FetchState fetchState, final Callback callback) {
        final Future<?> future = mExecutorService.submit(new Runnable() {
            @Override
            public void run() {
                Uri uri = fetchState.getUri();
                String realUrl = uri.toString();
                URI uri2 = null;
                try {
                    // If the full string is not a valid java.net.URI, it is rebuilt from scheme,
                    // host and path only, dropping the query and fragment. If even that fails, the
                    // fetch reports failure and stops.
                    uri2 = URI.create(realUrl);
                } catch (IllegalArgumentException is) {
                    try {
                        uri2 = URI.create(uri.getScheme() + "://" + uri.getHost()
                                + uri.getPath());
                    } catch (IllegalArgumentException e) {
                        callback.onFailure(e);
                        return;
                    }
                }

                // Each pattern must match the whole URL string. The first fetcher that returns
                // true takes over the callback and ends this task; false lets the next pattern, or
                // finally the HTTP path, run.
                for (String s : fetcherMap.keySet()) {
                    String realUrl2 = uri2.toString();
                    if (Pattern.matches(s, realUrl2)) {
                        if (fetcherMap.get(s).onFetchUri(realUrl2, callback)) {
                            return;
                        }
                    }
                }

                DefaultHttpClient httpClient;
                try {
                    httpClient = NetRequestManager.getInstance().setupProxy(ImageLoader.getContext());
                    HttpGet request = new HttpGet(uri2);
                    HttpResponse response;
                    try {
                        // The request goes through the named instrumentation class's static
                        // execute method when it can be found. Any reflection or execution error
                        // falls back to calling httpClient.execute directly, so a request that
                        // fails inside the instrumented call is sent a second time.
                        Class<?> clz = Class.forName("com.lantalio.necro.agent.instrumentation.HttpInstrumentation");
                        Method method = clz.getDeclaredMethod("execute", HttpClient.class, HttpUriRequest.class);
                        response = (HttpResponse) method.invoke(null, new Object[]{httpClient, request});
                    } catch (Throwable e) {
                        response = httpClient.execute(request);
                    }

                    if (response != null) {
                        int status = response.getStatusLine().getStatusCode();
                        // Only 2xx statuses are accepted; e.g. 304 or 404 reports an IOException
                        // naming the status. On success the body stream goes to Fresco with a
                        // length of -1 rather than one read from the response.
                        if (status < 200 || status >= 300) {
                            callback.onFailure(new IOException("Unexpected HTTP status " + status));
                            return;
                        }
                        callback.onResponse(response.getEntity().getContent(), -1);
                    }
                } catch (Throwable e) {
                    callback.onFailure(e);
                }
            }
        });

        fetchState.getContext().addCallbacks(new BaseProducerContextCallbacks() {
            @Override
            public void onCancellationRequested() {
                // cancel(false) never interrupts a download that is already running.
                // onCancellation is reported only when cancel returns true, that is, when the task
                // had not yet completed.
                if(future.cancel(false)) {
                    callback.onCancellation();
                }
            }
        });
    }

    /**
     * A later registration under an equal key, compared without case, replaces the earlier
     * fetcher. The pattern is matched against the normalized URL string.
     */
    public void enrolledLoadFetcher(String uriRegex, ImageLoader.LoadFetcher fetcher) {
        fetcherMap.put(uriRegex,fetcher);
    }
}
