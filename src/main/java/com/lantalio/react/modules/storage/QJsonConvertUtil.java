package com.lantalio.react.modules.storage;

import android.os.Bundle;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.lantalio.react.utils.ArgumentsUtil;

/**
 * JSON、Bundle 与 RN map/array 之间的转换
 */
public class QJsonConvertUtil {

    public static WritableMap json2RctMap(JSONObject json) {
        WritableMap map = Arguments.createMap();
        if (json != null) {
            for (String key : json.keySet()) {
                Object value = json.get(key);
                if (value == null) {
                    map.putNull(key);
                } else if (value instanceof JSONObject) {
                    map.putMap(key, json2RctMap((JSONObject) value));
                } else if (value instanceof JSONArray) {
                    map.putArray(key, json2RctArray((JSONArray) value));
                } else if (value instanceof Boolean) {
                    map.putBoolean(key, (Boolean) value);
                } else if (value instanceof Integer) {
                    map.putInt(key, (Integer) value);
                } else if (value instanceof Number) {
                    map.putDouble(key, ((Number) value).doubleValue());
                } else {
                    map.putString(key, value.toString());
                }
            }
        }
        return map;
    }

    public static WritableArray json2RctArray(JSONArray json) {
        WritableArray array = Arguments.createArray();
        if (json != null) {
            for (Object value : json) {
                if (value == null) {
                    array.pushNull();
                } else if (value instanceof JSONObject) {
                    array.pushMap(json2RctMap((JSONObject) value));
                } else if (value instanceof JSONArray) {
                    array.pushArray(json2RctArray((JSONArray) value));
                } else if (value instanceof Boolean) {
                    array.pushBoolean((Boolean) value);
                } else if (value instanceof Integer) {
                    array.pushInt((Integer) value);
                } else if (value instanceof Number) {
                    array.pushDouble(((Number) value).doubleValue());
                } else {
                    array.pushString(value.toString());
                }
            }
        }
        return array;
    }

    public static JSONObject mapRct2Json(ReadableMap map) {
        JSONObject json = ArgumentsUtil.fromMapToJson(map);
        return json == null ? new JSONObject() : json;
    }

    public static JSONArray arrayRct2Json(ReadableArray array) {
        return ArgumentsUtil.fromMapArrayToJsonArray(array);
    }

    public static void mapRct2Bundle(ReadableMap map, Bundle bundle) {
        Bundle values = Arguments.toBundle(map);
        if (values != null) {
            bundle.putAll(values);
        }
    }

    public static void bundle2MapRct(Bundle bundle, WritableMap map) {
        WritableMap values = Arguments.fromBundle(bundle);
        for (String key : bundle.keySet()) {
            switch (values.getType(key)) {
                case Null:
                    map.putNull(key);
                    break;
                case Boolean:
                    map.putBoolean(key, values.getBoolean(key));
                    break;
                case Number:
                    map.putDouble(key, values.getDouble(key));
                    break;
                case String:
                    map.putString(key, values.getString(key));
                    break;
                case Map:
                    map.putMap(key, (WritableMap) values.getMap(key));
                    break;
                default:
                    map.putArray(key, (WritableArray) values.getArray(key));
                    break;
            }
        }
    }
}
