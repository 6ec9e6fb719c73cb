package com.lantalio.libtask;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A request to the hotdog service gateway. Params: [url, service name, JSON of the param, headers
 * (Map), cache key, extra params (Map), form parts (List&lt;FormPart&gt;)]. It is sent as a POST to the
 * url with the form fields "service" (the name), "b" (the JSON) and each extra param; with parts,
 * the fields and the parts go as multipart/form-data. The answer is the body's bytes.
 */
public class HotdogConductor extends AbsConductor {

    public HotdogConductor(TaskCallback callback) {
        super(callback);
    }

    public LinkedHashMap<String, String> getHttpHeaders() {
        return null;
    }

    public LinkedHashMap<String, String> getExtRequestParams() {
        return null;
    }

    @Override
    protected String getCacheKey() {
        return params != null && params.length > 4 && params[4] != null ? params[1] + "|" + params[4] : null;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void doRequest() throws IOException {
        Map<String, String> fields = new LinkedHashMap<String, String>();
        fields.put("service", (String) params[1]);
        fields.put("b", (String) params[2]);
        if (params.length > 5 && params[5] != null) {
            fields.putAll((Map<String, String>) params[5]);
        }
        HttpHeader headers = new HttpHeader(params.length > 3 ? (Map<String, ?>) params[3] : null);
        List<FormPart> parts = params.length > 6 ? (List<FormPart>) params[6] : null;
        if (parts != null && !parts.isEmpty()) {
            List<FormPart> all = new ArrayList<FormPart>();
            for (Map.Entry<String, String> field : fields.entrySet()) {
                all.add(new FormPart(field.getKey(), field.getValue()));
            }
            all.addAll(parts);
            send((String) params[0], null, all, headers);
        } else {
            headers.setHeader("Content-Type", "application/x-www-form-urlencoded");
            send((String) params[0], encode(fields), null, headers);
        }
    }

    static byte[] encode(Map<String, String> fields) throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> field : fields.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(URLEncoder.encode(field.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(field.getValue() == null ? "" : field.getValue(), "UTF-8"));
        }
        return sb.toString().getBytes("UTF-8");
    }
}
