package com.lantalio.json;

import com.alibaba.fastjson.JSON;
import com.lantalio.tools.log.QLog;

/**
 * JSON conversion through fastjson.
 */
public class JsonUtils {

    /** The object the text describes, or null when the text is empty or not JSON of that shape. */
    public static <T> T parseObject(String text, Class<T> clazz) {
        try {
            return JSON.parseObject(text, clazz);
        } catch (Exception e) {
            QLog.e(e);
            return null;
        }
    }

    public static String toJsonString(Object object) {
        return JSON.toJSONString(object);
    }
}
