package com.lantalio.libtask;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A request to a service of the hotdog gateway. Params: 0 the gateway URL, 1 the service name,
 * 2 the request JSON, 3 headers (Map), 4 the cache key of the request, 5 extra request params
 * (Map), 6 form parts (List of FormPart). It posts the JSON to URL?qrt=service&amp;extra params,
 * or, with form parts, a multipart form of the field "b" (the JSON) and the parts. The result is
 * the answer's bytes.
 */
public class HotdogConductor extends CrossConductor {

    public HotdogConductor(TaskCallback callback) {
        super(callback);
    }

    /** Headers of the request; null: none. */
    public LinkedHashMap<String, String> getHttpHeaders() {
        return null;
    }

    /** Extra request params; null: none. */
    public LinkedHashMap<String, String> getExtRequestParams() {
        return null;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void doRequest() throws Exception {
        StringBuilder url = new StringBuilder((String) params[0]).append(((String) params[0]).contains("?") ? '&' : '?')
                .append("qrt=").append(encode((String) params[1]));
        Map<String, String> extParams = (Map<String, String>) params[5];
        if (extParams != null) {
            for (Map.Entry<String, String> param : extParams.entrySet()) {
                url.append('&').append(encode(param.getKey())).append('=').append(encode(param.getValue()));
            }
        }
        Map<String, String> headers = new LinkedHashMap<String, String>();
        Object body = ((String) params[2]).getBytes("UTF-8");
        List<FormPart> parts = (List<FormPart>) params[6];
        if (parts != null && !parts.isEmpty()) {
            List<FormPart> form = new ArrayList<FormPart>(parts);
            form.add(0, new FormPart("b", (String) params[2]));
            body = form;
        } else {
            headers.put("Content-Type", "application/json; charset=UTF-8");
        }
        if (params[3] != null) {
            headers.putAll((Map<String, String>) params[3]);
        }
        send(url.toString(), body, headers);
    }

    private static String encode(String text) throws UnsupportedEncodingException {
        return URLEncoder.encode(text == null ? "" : text, "UTF-8");
    }

    @Override
    protected String getCacheKey() {
        return params[4] == null ? null : params[1] + "\n" + params[4];
    }

    /** Requests of one service are of one type. */
    @Override
    protected boolean isSameType(AbsConductor other) {
        return super.isSameType(other) && String.valueOf(params[1]).equals(String.valueOf(other.params[1]));
    }
}
