/*
 * Sends one HTTP request with HttpURLConnection and keeps the response body as the task's result.
 * doRequest reads the params and calls send. If a proxy is configured, send rewrites URL, body and
 * headers through ProxyProtocol, then encodes a form list as multipart, posts any body, and reads
 * the answer. buildResult is the hook subclasses override to turn the bytes into their result.
 * Builder fills the three params in the order doRequest reads them.
 */
package com.lantalio.libtask;

import com.lantalio.tools.CheckUtils;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.AbstractMap;
import java.nio.charset.Charset;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * An HTTP request. Params: 0 the URL, 1 the body (byte[], a List of FormPart sent as a multipart
 * form, or null for a GET), 2 the headers (Map). The result is the response body (byte[]); an HTTP
 * error status is the error ERROR_SERVER.
 */
public class CrossConductor extends AbsConductor {

    public CrossConductor(TaskCallback callback) {
        super(callback);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void doRequest() throws Exception {
        // Only the URL is required; a missing body or headers param counts as null.
        Object body = params.length > 1 ? params[1] : null;
        Map<String, String> headers = params.length > 2 ? (Map<String, String>) params[2] : null;
        send((String) params[0], body, headers);
    }

    /**
     * Sends the request and hands the answer to buildResult. When ProxyConfig has a proxy, the
     * request goes to it as ProxyProtocol builds it, and its answer is decoded.
     */
    @SuppressWarnings("unchecked")
    protected void send(String url, Object body, Map<String, String> headers) throws IOException {
        // Read once so the same value decides both the request rewrite and the answer decoding
        // below; the two must match.
        boolean proxied = ProxyConfig.getInstance().isProxyOn();
        if (proxied) {
            ProxyProtocol protocol = new ProxyProtocol(url, body instanceof byte[] ? (byte[]) body : null,
                    body instanceof List ? (List<FormPart>) body : null, new HttpHeader(headers));
            url = protocol.getProxyUrl();
            body = protocol.getProxyContent();
            // The proxy's headers replace the caller's. Because a map keeps one value per name, a
            // repeated header name keeps only its last value.
            headers = new LinkedHashMap<String, String>();
            for (AbstractMap.SimpleEntry<String, String> header : protocol.getProxyHeaders().getHeaders()) {
                headers.put(header.getKey(), header.getValue());
            }
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Waits 15 s to connect and 30 s between reads; a timeout throws, and ChiefGuard turns
        // that into ERROR_NETWORK.
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(30000);
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
        }
        byte[] bytes = body instanceof byte[] ? (byte[]) body : null;
        // An empty form list leaves bytes null, so the request goes out as a GET.
        if (body instanceof List && !CheckUtils.isEmpty((List<?>) body)) {
            MultipartEntity entity = new MultipartEntity();
            for (FormPart part : (List<FormPart>) body) {
                entity.addPart(part.name, part.file == null
                        ? new StringBody(part.value == null ? "" : part.value, Charset.forName("UTF-8"))
                        : new FileBody(new File(part.file), part.metaData == null ? FormPart.DEFAULT_MIME : part.metaData));
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            entity.writeTo(out);
            bytes = out.toByteArray();
            // Set after the caller's headers, so this content type, which carries the multipart
            // boundary, overrides any Content-Type the caller gave.
            connection.setRequestProperty("Content-Type", entity.getContentType().getValue());
        }
        // Any body makes the request a POST; without one the connection keeps its default method,
        // GET.
        if (bytes != null) {
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            OutputStream out = connection.getOutputStream();
            try {
                out.write(bytes);
            } finally {
                out.close();
            }
        }
        int status = connection.getResponseCode();
        // Any status outside 200 to 299 is a failure with no result; for example, a 304 or a 404
        // both give ERROR_SERVER.
        if (status < 200 || status >= 300) {
            connection.disconnect();
            setError(ERROR_SERVER);
            return;
        }
        InputStream in = connection.getInputStream();
        ByteArrayOutputStream answer = new ByteArrayOutputStream();
        try {
            byte[] buffer = new byte[8192];
            // read returns -1 at end of stream, which ends the loop.
            for (int n; (n = in.read(buffer)) > 0; ) {
                answer.write(buffer, 0, n);
            }
        } finally {
            // The stream is closed and the connection dropped even when reading throws; the
            // IOException then reaches ChiefGuard as ERROR_NETWORK.
            in.close();
            connection.disconnect();
        }
        byte[] result = proxied ? ProxyProtocol.buildResult(answer.toByteArray()) : answer.toByteArray();
        // A direct request reports the Content-Length header, which is -1 when the server sent
        // none. A proxied one reports the decoded length, because the header describes the proxy's
        // wrapped answer.
        buildResult(result, proxied ? result.length : connection.getContentLength(), status);
    }

    /** Keeps the response body as the result. */
    protected void buildResult(byte[] webResult, long responseLength, int statusCode) {
        setResult(webResult);
        resultTotal = responseLength;
        currentLength = webResult.length;
    }

    /** Builds a CrossConductor with its params. */
    public static class Builder {
        private String url;
        private byte[] content;
        private final Map<String, String> headers = new LinkedHashMap<String, String>();

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setContent(byte[] content) {
            this.content = content;
            return this;
        }

        public Builder addHeader(String name, String value) {
            headers.put(name, value);
            return this;
        }

        public AbsConductor create(TaskCallback callback) {
            CrossConductor conductor = new CrossConductor(callback);
            // Params are placed in doRequest's order: URL, body, headers. Without setContent the
            // body is null and the request is a GET.
            conductor.setParams(url, content, headers);
            return conductor;
        }
    }
}
