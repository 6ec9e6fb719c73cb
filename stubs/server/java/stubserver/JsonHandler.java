package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Base of the JSON services: reads the request body as a JSON object and answers
 * {"bstatus":{"code","des"},"data":...}, uncompressed. A handler answers one service per last
 * path segment; input it cannot serve throws {@link Refused}, which becomes a bstatus error.
 */
public abstract class JsonHandler implements HttpHandler {

    /** Input the service cannot serve: bstatus.code != 0 with the message in des (and data, if any). */
    public static class Refused extends RuntimeException {
        final int code;
        final Object data;

        public Refused(int code, String des) {
            this(code, des, null);
        }

        public Refused(int code, String des, Object data) {
            super(des);
            this.code = code;
            this.data = data;
        }
    }

    /** Returns the reply's data for the service named by the path's last segment. */
    protected abstract Object serve(String service, JSONObject body, HttpExchange ex);

    @Override
    public void handle(HttpExchange ex) throws IOException {
        JSONObject reply = new JSONObject(true);
        JSONObject status = new JSONObject(true);
        int http = 200;
        try {
            String path = ex.getRequestURI().getPath();
            String service = path.substring(path.lastIndexOf('/') + 1);
            String text = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8).trim();
            JSONObject body = text.isEmpty() ? new JSONObject() : JSON.parseObject(text);
            Object data = serve(service, body, ex);
            status.put("code", 0);
            status.put("des", "");
            reply.put("bstatus", status);
            reply.put("data", data);
        } catch (Refused r) {
            status.put("code", r.code);
            status.put("des", r.getMessage());
            reply.put("bstatus", status);
            reply.put("data", r.data);
        } catch (RuntimeException e) {
            http = 500;
            status.put("code", -1);
            status.put("des", String.valueOf(e));
            reply.put("bstatus", status);
        }
        send(ex, http, JSON.toJSONString(reply, SerializerFeature.DisableCircularReferenceDetect)
                .getBytes(StandardCharsets.UTF_8), "application/json; charset=UTF-8");
    }

    public static void send(HttpExchange ex, int status, byte[] bytes, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
