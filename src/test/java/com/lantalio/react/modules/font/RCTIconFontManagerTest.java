/*
 * Loads three fonts through the icon font manager, each from a different source: the icon URL is
 * expected to resolve without any download, seat comes from a registered offline package whose
 * manifest maps its URL to a zipped file, and menu is downloaded from a local server. The first
 * two must be ready as soon as the call returns, while the downloaded one is awaited and must wake
 * the font callback registered for its name. The server and its system property are cleaned up in
 * finally.
 */
package com.lantalio.react.modules.font;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.Typeface;

import com.facebook.react.views.text.ReactFontManager;
import com.facebook.react.views.text.ReactTextShadowNode;
import com.lantalio.hy.res.HybridManager;
import com.lantalio.react.ReactTestInstance;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import stubserver.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class RCTIconFontManagerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void fontsLoadFromTheAssetsOfflinePackagesAndTheServerAndWakeTheirWaitingTexts() throws Exception {
        LocalServer server = LocalServer.startForApp();
        try {
            File qp = folder.newFile("rn_font_1_20160801000000.qp");
            try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(qp));
                 InputStream font = RuntimeEnvironment.getApplication().getAssets().open("iconfont/iconfont.ttf")) {
                // The package is a zip whose manifest.json maps a remote font URL to the name of
                // an entry inside the same zip.
                zip.putNextEntry(new ZipEntry("manifest.json"));
                zip.write("{\"map\":{\"http://rn.app.example/flight/seat.ttf\":\"seat.ttf\"}}".getBytes(StandardCharsets.UTF_8));
                zip.putNextEntry(new ZipEntry("seat.ttf"));
                // The entry's bytes are copied from the app's bundled iconfont asset, so the
                // package holds a usable TrueType file.
                font.transferTo(zip);
            }
            HybridManager.getInstance().register(qp);
            final List<Typeface> woken = new ArrayList<>();
            // A callback waiting on "menu" is added straight to the shared font callback list;
            // loading that font must invoke it exactly once.
            ReactFontManager.mFontCalllbacks.add(new FontCallback(new ReactTextShadowNode(), "menu") {
                @Override
                public void invoke(Typeface typeface) {
                    woken.add(typeface);
                }
            });
            ReactTestInstance.open("font_app").getNativeModule(RCTIconFontManager.class).performLoadFonts(
                    ReactTestInstance.map("icon", "http://s.fonts.example/react_native/iconfont.ttf",
                            "menu", server.url() + "/react_native/iconfont.ttf",
                            "seat", "http://rn.app.example/flight/seat.ttf"));
            assertNotNull(RCTIconFontManager.QTypeface.creat("icon"));
            assertNotNull(RCTIconFontManager.QTypeface.creat("seat"));
            // The menu font arrives over HTTP, so the test polls until it exists instead of
            // asserting at once.
            ReactTestInstance.await(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return RCTIconFontManager.QTypeface.creat("menu") != null;
                }
            });
            assertEquals(1, woken.size());
        } finally {
            server.stop();
            // startForApp sets a system property, and clearing it here leaves no setting behind
            // for later tests.
            System.clearProperty(LocalServer.SETTING);
        }
    }
}
