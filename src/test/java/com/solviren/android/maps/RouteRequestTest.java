/*
 * Tests RouteRequest and HttpUtils against a local stub server, with a new server started before
 * each test and stopped after it. Each route test builds a request from the server's base URL plus
 * the route path and a pedestrian parameter map, then calls send. The tests then read the parsed
 * response info, options, summary and maneuvers. A refused route, a stopped server and raw tile
 * and form calls cover the other paths.
 */
package com.solviren.android.maps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import stubserver.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class RouteRequestTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        // A new server per test keeps the replies of each test apart, including the test that
        // stops it early.
        server = LocalServer.startForApp();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Builds the form parameters that every request here sends; routeType is fixed to pedestrian,
     * and the first test expects that value back in options.routeType.
     */
    private static Map<String, String> route(String from, String to) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("from", from);
        params.put("to", to);
        params.put("routeType", "pedestrian");
        return params;
    }

    @Test
    public void routeReplyIsReadIntoResponseOptionsSummaryAndManeuvers() {
        RouteRequest request = new RouteRequest(server.url() + "/map/route", route("39.9087,116.3975", "39.9990,116.3975"));

        assertTrue(request.send());
        assertEquals(0, request.response.info.statusCode);
        assertEquals("本地地图服务", request.response.info.copyright.text);
        assertEquals("pedestrian", request.options.routeType);
        assertEquals(-1, request.options.filterZoneFactor);
        // Distance and time are compared with a tolerance of 30 rather than exactly.
        assertEquals(10040, request.route.getDistance(), 30);
        assertEquals(7229, request.route.summary.time, 30);
        assertFalse(request.route.summary.hasHighway);
        RouteLeg leg = request.route.legs.get(0);
        assertEquals("向北步行10.0公里", leg.maneuvers.get(0).text);
        assertEquals(-1, leg.maneuvers.get(0).direction);
        assertEquals("到达终点", leg.maneuvers.get(1).text);
        assertEquals(39.999, leg.points.get(1).getLatitudeDegrees(), 1e-6);
    }

    @Test
    public void refusedRouteKeepsTheServersMessage() {
        // The from value is not a coordinate pair, yet send still returns true because a reply
        // arrived; the refusal shows only as status 400 with the server's message and no legs.
        RouteRequest request = new RouteRequest(server.url() + "/map/route", route("north", "39.9,116.4"));

        assertTrue(request.send());
        assertEquals(400, request.response.info.statusCode);
        assertEquals("[起点或终点无效]", request.response.info.messages.toString());
        assertTrue(request.route.legs.isEmpty());
    }

    @Test
    public void noServerMeansNoReply() {
        String url = server.url() + "/map/route";
        // Stopped before sending, so nothing is listening: send returns false and the bare
        // getStream returns null.
        server.stop();
        assertFalse(new RouteRequest(url, route("39.9,116.4", "31.2,121.5")).send());
        assertNull(HttpUtils.getStream(url));
    }

    @Test
    public void httpUtilsFetchesATileAndPostsAForm() throws Exception {
        InputStream tile = HttpUtils.getStreamWithTimeout(server.url() + "/map/tile/1/1/0.png", null, 2000);
        byte[] head = new byte[4];
        assertEquals(4, tile.read(head));
        // A PNG stream starts with one non-ASCII byte followed by the letters PNG, so only bytes 1
        // to 3 are compared.
        assertEquals("PNG", new String(head, 1, 3, "US-ASCII"));
        tile.close();

        // From and to are the same point; the raw reply is only checked for a zero status code,
        // and it is passed as the assertion message so a failure prints it.
        String reply = HttpUtils.postForString(server.url() + "/map/route", route("30.0,104.0", "30.0,104.0"));
        assertTrue(reply, reply.contains("\"statuscode\":0"));
    }
}
