/*
 * Checks how hybrid offline packages are registered and served. A package is a .qp zip whose
 * manifest.json maps URLs to entries. The tests cover the flight_app package copied from the
 * assets at app start, an update fetched from the LocalServer stub, rejection when the md5 check
 * fails, and replacement between versions of one id. writePackage builds a minimal package and is
 * shared with HybridPageJobsTest. Registration state sits in the HybridManager and
 * HyResInitializer singletons, so these tests rely on what the app start registered.
 */
package com.lantalio.hy.res;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.webkit.WebResourceResponse;

import com.lantalio.hy.res.model.HybridInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import stubserver.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class HyResInitializerTest {

    /** Writes a package whose manifest maps one URL to the entry "a.css". */
    public static File writePackage(File dir, String fileName, String css) throws Exception {
        dir.mkdirs();
        // The file name carries the id and then the version: demo_1_1.qp registers id demo at
        // version 1, and demo_2_2.qp registers version 2.
        File qp = new File(dir, fileName);
        ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(qp));
        zip.putNextEntry(new ZipEntry("manifest.json"));
        // The manifest keys are absolute URLs without a query. The entries under extra are read
        // back unchanged through getExtraByHyId.
        zip.write("{\"map\":{\"http://app-host.example/flight/a.css\":\"a.css\"},\"extra\":{\"JS_PATCH_VERSION\":\"v1.2.0\"}}".getBytes("UTF-8"));
        zip.putNextEntry(new ZipEntry("a.css"));
        zip.write(css.getBytes("UTF-8"));
        zip.close();
        return qp;
    }

    @Test
    public void appStartRegistersTheFlightPackageFromTheAssets() {
        // the app start (FlightApplication) has registered it
        Application app = RuntimeEnvironment.getApplication();
        HybridInfo info = HybridManager.getInstance().getHybridInfoById("flight_app");
        // Version 1 comes from the asset's file name. Registration copies the package under the
        // external files dir's hybrid folder.
        assertEquals(1, info.version);
        assertTrue(new File(app.getExternalFilesDir(null), "hybrid/flight_app_1_20160725110847.qp").exists());
        // registered already: the copy is not made again
        assertFalse(HyResInitializer.getInstance(app).regiestNewModuleFromAssert(app.getAssets(),
                "flight_app_1_20160725110847.qp", "flight_app_1_20160725110847.qpmd5"));
    }

    @Test
    public void anUpdateFromTheServerReplacesTheAssetPackage() throws Exception {
        LocalServer server = LocalServer.startForApp();
        try {
            Application app = RuntimeEnvironment.getApplication();
            HyResInitializer initializer = HyResInitializer.getInstance(app);
            initializer.regiestNewModuleFromAssert(app.getAssets(),
                    "flight_app_1_20160725110847.qp", "flight_app_1_20160725110847.qpmd5");
            initializer.setServerUrl("");
            // The update runs asynchronously. The loop polls for up to 200 × 25 ms = 5 s until
            // flight_app reaches version 2, idling the main looper so posted callbacks run.
            initializer.sendUpdateRequest();

            for (int i = 0; i < 200 && HybridManager.getInstance().getHybridInfoById("flight_app").version < 2; i++) {
                Thread.sleep(25);
                ShadowLooper.idleMainLooper();
            }
            // After the update, help.html is served from the new package and the older asset copy
            // has been deleted.
            WebResourceResponse page = HybridManager.getInstance().getResByUrl("http://app-host.example/flight/help.html");
            assertEquals("text/html", page.getMimeType());
            assertTrue(new String(HybridManager.readAll(page.getData()), "UTF-8").contains("帮助"));
            assertFalse(new File(HybridManager.getInstance().getDir(), "flight_app_1_20160725110847.qp").exists());
        } finally {
            server.stop();
            System.clearProperty(LocalServer.SETTING);
        }
    }

    @Test
    public void aPackageWhoseMd5DoesNotMatchIsNotRegistered() {
        Application app = RuntimeEnvironment.getApplication();
        // The registered copy is deleted first, so a rejected registration can be seen by the file
        // not coming back.
        File copy = new File(HybridManager.getInstance().getHybridInfoById("flight_app").path);
        assertTrue(copy.delete());
        // Passing the .qp file itself as the md5 file makes the check fail, so registration
        // returns false and no copy is written.
        assertFalse(HyResInitializer.getInstance(app).regiestNewModuleFromAssert(app.getAssets(),
                "flight_app_1_20160725110847.qp", "flight_app_1_20160725110847.qp"));
        assertFalse(copy.exists());
    }

    @Test
    public void packagesAnswerTheirUrlsAndANewerVersionReplacesTheOlder() throws Exception {
        HyResInitializer.getInstance(RuntimeEnvironment.getApplication());
        HybridManager manager = HybridManager.getInstance();
        File v1 = writePackage(manager.getDir(), "demo_1_1.qp", "body{}");
        manager.register(v1);

        // The ?v=3 query is ignored when the URL is matched against the manifest. A URL that is
        // not mapped returns null.
        WebResourceResponse response = manager.getResByUrl("http://app-host.example/flight/a.css?v=3");
        assertEquals("text/css", response.getMimeType());
        assertEquals("body{}", new String(HybridManager.readAll(response.getData()), "UTF-8"));
        assertEquals("demo", manager.getHybrididByUrl("http://app-host.example/flight/a.css"));
        assertEquals("v1.2.0", manager.getExtraByHyId("demo").getString("JS_PATCH_VERSION"));
        assertNull(manager.getResByUrl("http://app-host.example/flight/b.css"));

        // Registering version 2 of demo deletes the version-1 file and takes over its URL with the
        // new content.
        manager.register(writePackage(manager.getDir(), "demo_2_2.qp", "p{}"));
        assertFalse(v1.exists());
        assertEquals(2, manager.getHybridInfoById("demo").version);
        assertEquals("p{}", new String(HybridManager.readAll(
                manager.getResByUrl("http://app-host.example/flight/a.css").getData()), "UTF-8"));
        // an older version coming later is dropped
        File old = writePackage(manager.getDir(), "demo_1_3.qp", "old{}");
        // register returns the info that stays in force, still version 2, and deletes the stale
        // file it rejected.
        assertEquals(2, manager.register(old).version);
        assertFalse(old.exists());
    }
}
