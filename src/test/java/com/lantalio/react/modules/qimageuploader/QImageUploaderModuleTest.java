package com.lantalio.react.modules.qimageuploader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.facebook.react.bridge.ReactContext;
import com.lantalio.react.ReactTestInstance;
import com.lantalio.react.ReactTestInstance.Answers;
import com.lantalio.react.common.exception.Error;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

import stubserver.LocalServer;
import stubserver.ReactHandler;

@RunWith(RobolectricTestRunner.class)
public class QImageUploaderModuleTest {
    /**
     * TemporaryFolder gives each test a fresh directory and deletes it afterwards, so the photo
     * file needs no cleanup.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void photoIsScaledAndPostedWithTheFormFieldsToTheAllowedDomainOnly() throws Exception {
        final LocalServer server = LocalServer.startForApp();
        // Kept so the finally block can restore the JVM-wide default selector.
        ProxySelector system = ProxySelector.getDefault();
        // the upload host's name resolves to the local server on this machine
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                // Every other host gets NO_PROXY, so only travel.example names are redirected to
                // the stub server.
                return Collections.singletonList(uri.getHost().endsWith("travel.example")
                        ? new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", server.port())) : Proxy.NO_PROXY);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
        try {
            ReactContext context = ReactTestInstance.open("upload_app");
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            context.onResume(host);
            // Both storage permissions are granted up front so no permission request interrupts
            // the upload.
            shadowOf(host.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            File photo = folder.newFile("photo.jpg");
            ImageIO.write(new BufferedImage(800, 600, BufferedImage.TYPE_INT_RGB), "jpg", photo);
            QImageUploaderModule uploader = context.getNativeModule(QImageUploaderModule.class);
            Answers success = new Answers();
            Answers failure = new Answers();

            // The address points at the real server but lies outside the allowed domain. The
            // failure callback's first argument is therefore expected to be an Error carrying the
            // domain message.
            uploader.uploadImage("file://" + photo.getPath(), ReactTestInstance.map("serverAddress",
                    "http://127.0.0.1:" + server.port() + "/react/upload"), success, failure);
            assertEquals("非travel.example域，不允许调用！", ((Error) failure.calls.get(0)[0]).getErrorMessage());

            uploader.uploadImage("file://" + photo.getPath(), ReactTestInstance.map("serverAddress",
                    "http://img.travel.example/react/upload", "serverParams", ReactTestInstance.map("orderNo", "A1"),
                    "fileKey", "photo", "quality", 80, "maxWidth", 200), success, failure);
            JSONObject reply = JSON.parseObject(success.last());
            assertEquals("A1", reply.getJSONObject("data").getString("orderNo"));
            assertTrue(reply.getJSONObject("data").getJSONObject("photo").getString("file").endsWith(".jpg"));
            // ReactHandler.uploads keeps each received form as field name to bytes; the last entry
            // is this upload, and "photo" is the fileKey passed above.
            BufferedImage sent = ImageIO.read(new ByteArrayInputStream(
                    ReactHandler.uploads.get(ReactHandler.uploads.size() - 1).get("photo")));
            // Scaling 800x600 to width 200 keeps the 4:3 ratio, giving a height of 600 * 200 / 800
            // = 150.
            assertEquals(200, sent.getWidth());
            assertEquals(150, sent.getHeight());
        } finally {
            ProxySelector.setDefault(system);
            server.stop();
            // Clears the system property named by LocalServer.SETTING so it does not carry into
            // later tests.
            System.clearProperty(LocalServer.SETTING);
        }
    }
}
