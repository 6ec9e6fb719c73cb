/*
 * Reads the whole body, then routes by path. /hy/update lists the packages of hy/packages.json
 * whose version is above the one the client sent for that id, each with its URL and the MD5 of its
 * file. Package and image paths serve the named file from /server-data/hy, with a 206 answer from
 * byte N for a "bytes=N-" range. Usage reports go as form fields into reports, under its lock.
 * /hy/proxy forwards the headers, less Pitcher-Url and Content-Length, and Goblin.drift of the
 * body to the Pitcher-Url address, and answers with that status and Goblin.sand of the reply.
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import qunar.lego.utils.Goblin;

/**
 * The hybrid framework's services:
 * <ul>
 * <li>POST /hy/update {"cparam","modules":{id:version}}: the newer offline packages of
 * data/hy/packages.json, {"ret":0,"data":[{"hybridid","version","url","md5"}]};</li>
 * <li>GET /hy/qp/&lt;file&gt;: a package file (a "Range: bytes=N-" resumes);</li>
 * <li>GET /hy/img/&lt;file&gt;: an image of data/hy;</li>
 * <li>POST /crosswalk/client/use.do: the web view usage report (form fields), kept in
 * {@link #reports}, answered {"ret":0};</li>
 * <li>POST /hy/proxy: a proxied request: the body (Goblin) goes to the URL of the Pitcher-Url
 * header, the answer comes back through Goblin.</li>
 * </ul>
 */
public class HyHandler implements HttpHandler {

    /** The usage reports received, as field maps. */
    public static final List<Map<String, String>> reports = new ArrayList<>();

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1);
        byte[] body = JsonHandler.readAll(ex.getRequestBody());
        if (path.equals("/hy/update")) {
            update(ex, JSON.parseObject(new String(body, StandardCharsets.UTF_8)));
        } else if (path.startsWith("/hy/qp/") || path.startsWith("/hy/img/")) {
            file(ex, name);
        } else if (path.equals("/crosswalk/client/use.do")) {
            Map<String, String> fields = new LinkedHashMap<>();
            for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
                String[] kv = pair.split("=", 2);
                fields.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
            synchronized (reports) {
                reports.add(fields);
            }
            JsonHandler.send(ex, 200, "{\"ret\":0}".getBytes(StandardCharsets.UTF_8), "application/json");
        } else if (path.equals("/hy/proxy")) {
            proxy(ex, body);
        } else {
            JsonHandler.send(ex, 404, new byte[0], "text/plain");
        }
    }

    private void update(HttpExchange ex, JSONObject request) throws IOException {
        JSONObject modules = request.getJSONObject("modules");
        String base = "http://127.0.0.1:" + ex.getLocalAddress().getPort() + "/hy/qp/";
        JSONArray updates = new JSONArray();
        for (Object o : Data.array("hy/packages.json")) {
            JSONObject pkg = (JSONObject) o;
            String id = pkg.getString("hybridid");
            if (modules != null && modules.containsKey(id) && modules.getIntValue(id) < pkg.getIntValue("version")) {
                JSONObject update = new JSONObject(true);
                update.put("hybridid", id);
                update.put("version", pkg.getIntValue("version"));
                update.put("url", base + pkg.getString("file"));
                update.put("md5", md5(bytes(pkg.getString("file"))));
                updates.add(update);
            }
        }
        JSONObject reply = new JSONObject(true);
        reply.put("ret", 0);
        reply.put("data", updates);
        JsonHandler.send(ex, 200, reply.toJSONString().getBytes(StandardCharsets.UTF_8), "application/json");
    }

    private void file(HttpExchange ex, String name) throws IOException {
        byte[] bytes = bytes(name);
        if (bytes == null) {
            JsonHandler.send(ex, 404, new byte[0], "text/plain");
            return;
        }
        String range = ex.getRequestHeaders().getFirst("Range");
        if (range != null && range.startsWith("bytes=")) {
            int from = Integer.parseInt(range.substring(6, range.indexOf('-')));
            if (from >= bytes.length) {
                JsonHandler.send(ex, 416, new byte[0], "text/plain");
                return;
            }
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (bytes.length - 1) + "/" + bytes.length);
            JsonHandler.send(ex, 206, Arrays.copyOfRange(bytes, from, bytes.length), "application/octet-stream");
            return;
        }
        JsonHandler.send(ex, 200, bytes, name.endsWith(".png") ? "image/png" : "application/octet-stream");
    }

    private void proxy(HttpExchange ex, byte[] body) throws IOException {
        HttpURLConnection target = (HttpURLConnection) new URL(ex.getRequestHeaders().getFirst("Pitcher-Url")).openConnection();
        for (Map.Entry<String, List<String>> header : ex.getRequestHeaders().entrySet()) {
            if (!header.getKey().equalsIgnoreCase("Pitcher-Url") && !header.getKey().equalsIgnoreCase("Content-Length")) {
                for (String value : header.getValue()) {
                    target.addRequestProperty(header.getKey(), value);
                }
            }
        }
        byte[] plain = Goblin.drift(body);
        if (plain.length > 0) {
            target.setDoOutput(true);
            try (OutputStream out = target.getOutputStream()) {
                out.write(plain);
            }
        }
        int code = target.getResponseCode();
        InputStream in = code < 400 ? target.getInputStream() : target.getErrorStream();
        byte[] answer = in == null ? new byte[0] : JsonHandler.readAll(in);
        JsonHandler.send(ex, code, Goblin.sand(answer), "application/octet-stream");
    }

    private static byte[] bytes(String name) throws IOException {
        try (InputStream in = HyHandler.class.getResourceAsStream("/server-data/hy/" + name)) {
            return in == null ? null : JsonHandler.readAll(in);
        }
    }

    private static String md5(byte[] bytes) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
