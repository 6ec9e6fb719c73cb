package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * Stand-in for the map servers: GET /map/tile/{zoom}/{x}/{y}.png answers a plain generated 256 px
 * tile (two shades in a checker, a darker edge); POST /map/route (form: from, to as "lat,lng",
 * routeType fastest|pedestrian) answers a route reply: the straight way from start to end, its
 * length, time at the route type's speed and the heading to take.
 */
public class MapHandler implements HttpHandler {

    private static final String[] HEADINGS = {"北", "东北", "东", "东南", "南", "西南", "西", "西北"};

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (path.startsWith("/map/tile/")) {
            byte[] png = tile(path.substring("/map/tile/".length()));
            JsonHandler.send(ex, png == null ? 404 : 200, png == null ? new byte[0] : png, "image/png");
        } else if (path.equals("/map/route")) {
            String body = new String(JsonHandler.readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
            JsonHandler.send(ex, 200, route(form(body)).toJSONString().getBytes(StandardCharsets.UTF_8),
                    "application/json; charset=UTF-8");
        } else {
            JsonHandler.send(ex, 404, new byte[0], "text/plain");
        }
    }

    /** The tile "zoom/x/y.png", or null when there is no such tile. */
    static byte[] tile(String name) {
        String[] parts = name.replace(".png", "").split("/");
        int zoom, x, y;
        try {
            zoom = Integer.parseInt(parts[0]);
            x = Integer.parseInt(parts[1]);
            y = Integer.parseInt(parts[2]);
        } catch (RuntimeException e) {
            return null;
        }
        if (parts.length != 3 || zoom < 0 || zoom > 18 || x < 0 || y < 0 || x >= 1 << zoom || y >= 1 << zoom) {
            return null;
        }
        // Every tile gets the same checker pattern whatever its zoom; x and y only choose between
        // the two shades, so the tiles hold no map content at any level.
        int fill = (x + y) % 2 == 0 ? 0xE8E4D8 : 0xD9E6C8;
        byte[] raw = new byte[256 * (1 + 256 * 3)];
        int i = 0;
        for (int row = 0; row < 256; row++) {
            raw[i++] = 0;
            for (int col = 0; col < 256; col++) {
                int rgb = row == 0 || col == 0 ? 0x9A9A8C : fill;
                raw[i++] = (byte) (rgb >> 16);
                raw[i++] = (byte) (rgb >> 8);
                raw[i++] = (byte) rgb;
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'}, 0, 8);
        chunk(png, "IHDR", new byte[]{0, 0, 1, 0, 0, 0, 1, 0, 8, 2, 0, 0, 0});
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!deflater.finished()) {
            data.write(buf, 0, deflater.deflate(buf));
        }
        chunk(png, "IDAT", data.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        writeInt(out, data.length);
        out.write(t, 0, 4);
        out.write(data, 0, data.length);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write(v >>> 24);
        out.write(v >>> 16);
        out.write(v >>> 8);
        out.write(v);
    }

    static Map<String, String> form(String body) throws UnsupportedEncodingException {
        Map<String, String> form = new HashMap<String, String>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    static JSONObject route(Map<String, String> form) {
        JSONObject reply = new JSONObject(true);
        JSONObject info = new JSONObject(true);
        JSONObject copyright = new JSONObject(true);
        copyright.put("text", "本地地图服务");
        copyright.put("imageUrl", "");
        copyright.put("imageAltText", "");
        info.put("copyright", copyright);
        reply.put("info", info);
        double[] from = point(form.get("from"));
        double[] to = point(form.get("to"));
        if (from == null || to == null) {
            info.put("statuscode", 400);
            info.put("messages", new JSONArray(java.util.Collections.<Object>singletonList("起点或终点无效")));
            return reply;
        }
        info.put("statuscode", 0);
        info.put("messages", new JSONArray());
        boolean walking = "pedestrian".equals(form.get("routeType"));
        double km = distanceKm(from, to);
        // Time comes from the straight great-circle distance at a fixed 5 km/h on foot or 40 km/h
        // otherwise, with no roads or traffic taken into account; e.g. 10 km on foot gives 7200 s,
        // formatted 02:00:00.
        int seconds = (int) Math.round(km / (walking ? 5.0 : 40.0) * 3600);
        String heading = HEADINGS[(int) Math.round(bearing(from, to) / 45) % 8];

        JSONObject route = new JSONObject(true);
        route.put("distance", km);
        route.put("time", seconds);
        route.put("formattedTime", String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60));
        // These flags are false for any two points, and the reply holds one leg with just two
        // maneuvers: the start and the arrival.
        route.put("hasHighway", false);
        route.put("hasTollRoad", false);
        route.put("hasFerry", false);
        route.put("hasUnpaved", false);
        route.put("hasSeasonalClosure", false);
        JSONObject options = new JSONObject(true);
        options.put("routeType", walking ? "pedestrian" : "fastest");
        // Unit, locale and narrative type are fixed here; only from, to and routeType are read
        // from the form.
        options.put("unit", "k");
        options.put("locale", "zh_CN");
        options.put("narrativeType", "text");
        route.put("options", options);
        JSONArray maneuvers = new JSONArray();
        maneuvers.add(maneuver(String.format("向%s%s%.1f公里", heading, walking ? "步行" : "行驶", km), from));
        maneuvers.add(maneuver("到达终点", to));
        JSONObject leg = new JSONObject(true);
        leg.put("distance", km);
        leg.put("time", seconds);
        leg.put("maneuvers", maneuvers);
        JSONArray legs = new JSONArray();
        legs.add(leg);
        route.put("legs", legs);
        reply.put("route", route);
        return reply;
    }

    private static JSONObject maneuver(String text, double[] at) {
        JSONObject maneuver = new JSONObject(true);
        maneuver.put("text", text);
        JSONObject start = new JSONObject(true);
        start.put("lat", at[0]);
        start.put("lng", at[1]);
        maneuver.put("startPoint", start);
        return maneuver;
    }

    private static double[] point(String text) {
        try {
            String[] parts = text.split(",");
            double lat = Double.parseDouble(parts[0]), lng = Double.parseDouble(parts[1]);
            return Math.abs(lat) <= 90 && Math.abs(lng) <= 180 ? new double[]{lat, lng} : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    static double distanceKm(double[] a, double[] b) {
        double dLat = Math.toRadians(b[0] - a[0]), dLng = Math.toRadians(b[1] - a[1]);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(a[0])) * Math.cos(Math.toRadians(b[0])) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371.0 * Math.asin(Math.sqrt(h));
    }

    private static double bearing(double[] a, double[] b) {
        double lat1 = Math.toRadians(a[0]), lat2 = Math.toRadians(b[0]), dLng = Math.toRadians(b[1] - a[1]);
        double y = Math.sin(dLng) * Math.cos(lat2);
        double x = Math.cos(lat1) * Math.sin(lat2) - Math.sin(lat1) * Math.cos(lat2) * Math.cos(dLng);
        return (Math.toDegrees(Math.atan2(y, x)) + 360) % 360;
    }
}
