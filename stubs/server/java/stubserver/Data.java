package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/** The server's data files (stubs/server/data, on the class path under server-data/). */
public class Data {

    private static Data instance;

    public static synchronized Data get() {
        if (instance == null) {
            instance = new Data();
        }
        return instance;
    }

    /** Reads server-data/name as text. */
    public static String text(String name) {
        try (InputStream in = Data.class.getResourceAsStream("/server-data/" + name)) {
            if (in == null) {
                throw new IllegalStateException("missing data file " + name);
            }
            return new String(JsonHandler.readAll(in), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static JSONObject object(String name) {
        return JSON.parseObject(text(name));
    }

    public static JSONArray array(String name) {
        return JSON.parseArray(text(name));
    }
}
