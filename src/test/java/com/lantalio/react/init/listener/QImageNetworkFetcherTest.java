/*
 * Checks which image URLs QImageNetworkFetcher can serve from local sources. It opens a React
 * instance, then builds a small offline package zip whose manifest maps one URL to one entry and
 * registers it with HybridManager. Finally it fetches four URLs. The callback records each
 * response length, so the lengths show which source answered each hit.
 */
package com.lantalio.react.init.listener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.facebook.imagepipeline.producers.NetworkFetcher;
import com.lantalio.hy.res.HybridManager;
import com.lantalio.react.ReactTestInstance;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class QImageNetworkFetcherTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Response lengths in call order; failures and cancellations record nothing.
     */
    private final List<Integer> sizes = new ArrayList<>();
    private final NetworkFetcher.Callback callback = new NetworkFetcher.Callback() {
        @Override
        public void onResponse(InputStream response, int responseLength) {
            sizes.add(responseLength);
        }

        @Override
        public void onFailure(Throwable throwable) {
        }

        @Override
        public void onCancellation() {
        }
    };

    @Test
    public void frameImagesComeFromTheAssetsAndOthersFromOfflinePackages() throws Exception {
        ReactTestInstance.open("image_app");
        File qp = folder.newFile("rn_pic_1_20160801000000.qp");
        // The package is a zip whose manifest.json maps a full image URL to the name of an entry
        // in the same zip.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(qp))) {
            zip.putNextEntry(new ZipEntry("manifest.json"));
            zip.write("{\"map\":{\"http://rn.app.example/flight/seat.png\":\"seat.png\"}}".getBytes(StandardCharsets.UTF_8));
            zip.putNextEntry(new ZipEntry("seat.png"));
            // Twelve zero bytes, so a hit from this package reports length 12.
            zip.write(new byte[12]);
        }
        // Registered before the fetcher is created and used, so the mapping is in place for the
        // lookups below.
        HybridManager.getInstance().register(qp);
        QImageNetworkFetcher fetcher = new QImageNetworkFetcher();

        // A URL under app_react_native is served from the assets, adding length 74 first.
        assertTrue(fetcher.onFetchUri("http://s.cdn.example/app_react_native/logo.png", callback));
        assertTrue(fetcher.onFetchUri("http://rn.app.example/flight/seat.png", callback));
        // The mapped host without a manifest entry returns false and adds no length, as does the
        // unrelated host below.
        assertFalse(fetcher.onFetchUri("http://rn.app.example/flight/none.png", callback));
        assertFalse(fetcher.onFetchUri("http://other.example/a.png", callback));
        // Only the two true calls report a length, in order: 74 from the assets, then 12 from the
        // package.
        assertEquals("[74, 12]", sizes.toString());
    }
}
