package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

/**
 * The hotdog gateway (/hotdog?qrt=service): the request JSON is the body, the service is the qrt
 * query parameter. Services: abtest (the AB-test strategies of a user).
 */
public class HotdogHandler extends JsonHandler {

    @Override
    protected Object serve(String path, JSONObject body, HttpExchange ex) {
        String service = query(ex, "qrt");
        if ("abtest".equals(service)) {
            return abtest(body.getString("uid"));
        }
        throw new Refused(404, "未知服务: " + service);
    }

    static String query(HttpExchange ex, String name) {
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0 && pair.substring(0, eq).equals(name)) {
                    return URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                }
            }
        }
        return null;
    }

    /**
     * Each test of abtest.json puts a user in one of its variants, the same one each time: chosen by
     * the hash of the user id and the test id. Without a user id there is no strategy.
     */
    static JSONObject abtest(String uid) {
        if (uid == null || uid.isEmpty()) {
            throw new Refused(1, "缺少用户");
        }
        JSONArray strategies = new JSONArray();
        for (Object o : Data.array("abtest.json")) {
            JSONObject test = (JSONObject) o;
            JSONArray variants = test.getJSONArray("variants");
            JSONObject variant = variants.getJSONObject(Math.floorMod((uid + "/" + test.getString("ab_id")).hashCode(), variants.size()));
            JSONObject strategy = new JSONObject(true);
            strategy.put("ab_id", test.getString("ab_id"));
            strategy.put("ab_version", test.getIntValue("ab_version"));
            strategy.put("ab_type", variant.getString("ab_type"));
            strategy.put("ab_achieve", variant.getJSONObject("ab_achieve"));
            strategies.add(strategy);
        }
        JSONObject data = new JSONObject();
        data.put("strategies", strategies);
        return data;
    }
}
