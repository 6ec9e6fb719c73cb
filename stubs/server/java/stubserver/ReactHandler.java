package stubserver;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The React Native servers:
 * <ul>
 * <li>GET /packages/&lt;name&gt;/index.bundle: the bundle host, the script data/react/&lt;name&gt;.js
 * (release packages are named &lt;hybridId&gt;_android, beta ones &lt;hybridId&gt;_android_beta_&lt;branch&gt;);</li>
 * <li>GET /index.bundle?bundleType=biz|platform: the developer's packager, data/react/packager_&lt;type&gt;.js;</li>
 * <li>GET /react_native/&lt;file&gt;: the font host, the fonts that the app also ships as
 * src/main/assets/pub_react_fonts/pub_react_&lt;file&gt;;</li>
 * <li>POST /react/upload: an image upload (multipart form): each part is kept in {@link #uploads},
 * answered {"ret":true,"data":{field: value or {"file","size"}}}.</li>
 * </ul>
 * The paths served are kept in {@link #served}.
 */
public class ReactHandler implements HttpHandler {

    public static final List<String> served = new ArrayList<>();
    /** The parts of each upload: field name to its bytes. */
    public static final List<Map<String, byte[]>> uploads = new ArrayList<>();

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        synchronized (served) {
            served.add(path + (ex.getRequestURI().getRawQuery() == null ? "" : "?" + ex.getRequestURI().getRawQuery()));
        }
        byte[] body = null;
        String type = "application/javascript";
        if (path.startsWith("/packages/") && path.endsWith("/index.bundle")) {
            body = data(path.substring("/packages/".length(), path.length() - "/index.bundle".length()) + ".js");
        } else if (path.equals("/index.bundle")) {
            // The packager bundle is a fixed file per bundleType read from the classpath, not
            // built from sources as the React Native packager does; a type with no such file gives
            // 404.
            body = data("packager_" + HotdogHandler.query(ex, "bundleType") + ".js");
        } else if (path.startsWith("/react_native/")) {
            File font = new File("src/main/assets/pub_react_fonts/pub_react_" + path.substring(path.lastIndexOf('/') + 1));
            body = font.isFile() ? Files.readAllBytes(font.toPath()) : null;
            type = "application/octet-stream";
        } else if (path.equals("/react/upload") && "POST".equals(ex.getRequestMethod())) {
            body = upload(ex);
            type = "application/json; charset=UTF-8";
        }
        if (body == null) {
            JsonHandler.send(ex, 404, ("not found: " + path).getBytes(StandardCharsets.UTF_8), "text/plain");
        } else {
            JsonHandler.send(ex, 200, body, type);
        }
    }

    private static byte[] data(String name) throws IOException {
        if (name.contains("/") || name.contains("..")) {
            return null;
        }
        try (InputStream in = ReactHandler.class.getResourceAsStream("/server-data/react/" + name)) {
            return in == null ? null : JsonHandler.readAll(in);
        }
    }

    /** Splits the multipart body by its boundary; a part's name and file name come from its Content-Disposition. */
    private static byte[] upload(HttpExchange ex) throws IOException {
        String contentType = ex.getRequestHeaders().getFirst("Content-Type");
        int at = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (at < 0) {
            return null;
        }
        byte[] all = JsonHandler.readAll(ex.getRequestBody());
        String text = new String(all, StandardCharsets.ISO_8859_1);
        String boundary = "--" + contentType.substring(at + "boundary=".length()).replace("\"", "");
        Map<String, byte[]> parts = new LinkedHashMap<>();
        JSONObject data = new JSONObject(true);
        for (int start = text.indexOf(boundary); start >= 0; ) {
            int next = text.indexOf(boundary, start + boundary.length());
            if (next < 0) {
                break;
            }
            String part = text.substring(start + boundary.length() + 2, next - 2);
            int split = part.indexOf("\r\n\r\n");
            String head = part.substring(0, split);
            byte[] value = part.substring(split + 4).getBytes(StandardCharsets.ISO_8859_1);
            String name = attribute(head, "name");
            String file = attribute(head, "filename");
            parts.put(name, value);
            if (file == null) {
                data.put(name, new String(value, StandardCharsets.UTF_8));
            } else {
                JSONObject info = new JSONObject(true);
                info.put("file", file);
                info.put("size", value.length);
                data.put(name, info);
            }
            start = next;
        }
        synchronized (uploads) {
            uploads.add(parts);
        }
        // The reply is always ret true with the parts echoed back; the uploaded bytes are kept
        // only in memory in uploads and are given no URL.
        JSONObject reply = new JSONObject(true);
        reply.put("ret", true);
        reply.put("data", data);
        return reply.toJSONString().getBytes(StandardCharsets.UTF_8);
    }

    private static String attribute(String head, String name) {
        int at = head.indexOf(" " + name + "=\"");
        if (at < 0) {
            return null;
        }
        int from = at + name.length() + 3;
        return head.substring(from, head.indexOf('"', from));
    }
}
