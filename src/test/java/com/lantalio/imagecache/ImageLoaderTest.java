/*
 * Checks ImageLoader's keyed byte store and how it routes fetches. A registered LoadFetcher claims
 * URIs matching its regex; other URIs go over the network, here to the LocalServer stub. The
 * private networkFetcher is taken out by reflection and driven by fetch. fetch builds a producer
 * context, collects the callback's outcome in a queue and waits up to ten seconds for it.
 */
package com.lantalio.imagecache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.Priority;
import com.facebook.imagepipeline.producers.NetworkFetcher;
import com.facebook.imagepipeline.producers.SettableProducerContext;
import com.facebook.imagepipeline.request.ImageRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import stubserver.LocalServer;


@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {

    @Test
    public void dataIsStoredFoundAndRemovedByKey() {
        ImageLoader loader = ImageLoader.getInstance(RuntimeEnvironment.getApplication());
        // Bytes stored under a key let keyIntoView set a controller and return true. Once the key
        // is removed, keyIntoView returns false.
        loader.putDataByKey("avatar", new byte[]{1, 2, 3});
        assertTrue(loader.hasKeyData("avatar"));
        SimpleDraweeView view = new SimpleDraweeView(RuntimeEnvironment.getApplication());
        assertTrue(loader.keyIntoView("avatar", view));
        assertNotNull(view.getController());
        loader.removeDataByKey("avatar");
        assertFalse(loader.hasKeyData("avatar"));
        assertFalse(loader.keyIntoView("avatar", new SimpleDraweeView(RuntimeEnvironment.getApplication())));
    }

    /**
     * The pipeline's fetch producer copies every fetched stream into Fresco's native memory chunks, whose
     * library ships only for Android's ABIs; so the pipeline's fetcher is called here as the producer calls it.
     */
    @Test
    public void imagesComeFromTheirRegisteredFetcherOrFromTheServer() throws Exception {
        LocalServer server = LocalServer.startForApp();
        try {
            ImageLoader loader = ImageLoader.getInstance(RuntimeEnvironment.getApplication());
            // The fetcher claims any URI matching the regex by returning true. Its body is the
            // URI's own bytes, with -1 as the length to mark it as unknown.
            loader.enrolledLoadFetcher("^http://own\\.example/.*$", new ImageLoader.LoadFetcher() {
                @Override
                public boolean onFetchUri(String uri, NetworkFetcher.Callback callback) {
                    try {
                        callback.onResponse(new ByteArrayInputStream(uri.getBytes()), -1);
                    } catch (java.io.IOException e) {
                        callback.onFailure(e);
                    }
                    return true;
                }
            });
            // The field is read by name, so renaming ImageLoader's networkFetcher field breaks
            // this test.
            Field field = ImageLoader.class.getDeclaredField("networkFetcher");
            field.setAccessible(true);
            NetworkFetcher fetcher = (NetworkFetcher) field.get(loader);

            // The own.example URL is answered by the registered fetcher and echoes back the URL.
            // The server URL does not match, so it goes through the network path.
            assertEquals("http://own.example/a.png", new String(fetch(fetcher, "http://own.example/a.png")));
            byte[] logo = fetch(fetcher, server.url() + "/hy/img/logo.png");
            assertEquals(74, logo.length);
            // Bytes 1 to 3 of the standard PNG signature spell "PNG", and the stub's logo is 74
            // bytes long.
            assertEquals("PNG", new String(logo, 1, 3));
        } finally {
            server.stop();
            System.clearProperty(LocalServer.SETTING);
        }
    }

    @SuppressWarnings("unchecked")
    private static byte[] fetch(NetworkFetcher fetcher, String url) throws Exception {
        // The queue receives a byte[] on success, the Throwable on failure or the string
        // "cancelled". Only a byte[] passes the assertion, and the message shows whatever else
        // arrived.
        final LinkedBlockingQueue<Object> results = new LinkedBlockingQueue<Object>();
        // Built from the URL's request, with null listener and caller context, asking for a full
        // fetch at high priority.
        SettableProducerContext context = new SettableProducerContext(ImageRequest.fromUri(url), url, null, null,
                ImageRequest.RequestLevel.FULL_FETCH, false, false, Priority.HIGH);
        fetcher.fetch(fetcher.createFetchState(null, context), new NetworkFetcher.Callback() {
            @Override
            public void onResponse(InputStream response, int responseLength) throws java.io.IOException {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                // Reads until read returns no more bytes, copying each chunk into out.
                for (int n; (n = response.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                results.add(out.toByteArray());
            }

            @Override
            public void onFailure(Throwable throwable) {
                results.add(throwable);
            }

            @Override
            public void onCancellation() {
                results.add("cancelled");
            }
        });
        // poll returns null after ten seconds with no answer, which fails the instanceof check
        // with "null" as the message.
        Object result = results.poll(10, TimeUnit.SECONDS);
        assertTrue(String.valueOf(result), result instanceof byte[]);
        return (byte[]) result;
    }
}
