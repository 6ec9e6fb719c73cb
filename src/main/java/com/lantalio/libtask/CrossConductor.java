package com.lantalio.libtask;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A plain HTTP request. Params: [url, body (byte[]) or form parts (List&lt;FormPart&gt;) or null
 * for a GET, headers (Map)].
 */
public class CrossConductor extends AbsConductor {

    public CrossConductor(TaskCallback callback) {
        super(callback);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void doRequest() throws IOException {
        Object body = params.length > 1 ? params[1] : null;
        send((String) params[0], body instanceof byte[] ? (byte[]) body : null,
                body instanceof List ? (List<FormPart>) body : null,
                new HttpHeader(params.length > 2 ? (Map<String, ?>) params[2] : null));
    }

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
            conductor.setParams(url, content, headers);
            return conductor;
        }
    }
}
