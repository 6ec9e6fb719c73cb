/*
 * Starts a JDK HttpServer on a free loopback port. The server records each request's Cookie header
 * and answers with a Set-Cookie header. The test checks that NetRequestManager's client sends the
 * cookie stored in Android's CookieManager for the URL, and that it stores the cookie it receives.
 */
package com.lantalio.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.webkit.CookieManager;

import com.sun.net.httpserver.HttpServer;

import org.apache.http.client.methods.HttpGet;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NetRequestManagerTest {

    @Test
    public void requestsCarryTheStoredCookiesAndTheAnswersCookiesAreKept() throws Exception {
        final List<String> sent = new ArrayList<String>();
        // Port 0 lets the system choose a free port, which is read back through getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            sent.add(exchange.getRequestHeaders().getFirst("Cookie"));
            exchange.getResponseHeaders().add("Set-Cookie", "seat=12A; Path=/");
            // A length of -1 sends the headers with no response body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/img/a.png";
            CookieManager.getInstance().setCookie(url, "sid=abc");
            NetRequestManager.getInstance().setupProxy(RuntimeEnvironment.getApplication()).execute(new HttpGet(url));
            // Exactly one request arrived, and it carried exactly the stored cookie.
            assertEquals("[sid=abc]", sent.toString());
            String kept = CookieManager.getInstance().getCookie(url);
            assertTrue(kept, kept.contains("seat=12A"));
        } finally {
            server.stop(0);
        }
    }
}
