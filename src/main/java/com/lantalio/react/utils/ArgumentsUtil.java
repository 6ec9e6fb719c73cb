/*
 * Converts values between fastjson JSON trees, React Native bridge maps and arrays, and Android
 * Bundles. fromJsonToMap and fromJsonArray call each other to turn a JSONObject into a
 * WritableMap. fromJsonToBundle and fromArrayToBundle do the same to build a Bundle. fromMapToJson
 * and fromMapArrayToJsonArray walk a ReadableMap back into JSON. Each method keeps no state,
 * recurses into nested objects and arrays, and picks a branch by the runtime type of each value,
 * throwing IllegalArgumentException for a type with no branch.
 */
package com.lantalio.react.utils;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.facebook.react.bridge.ReadableType;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeArray;
import com.facebook.react.bridge.WritableNativeMap;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * 参数处理类，将json数据转换为bundle
 * 
 */
public class ArgumentsUtil {

    /**
     * 将json对象转换为WritableMap
     */
    public static WritableMap fromJsonToMap(JSONObject jsonObj) {
        // jsonObj must not be null, since keySet is called on it directly.
        WritableMap map = new WritableNativeMap();
        for (String key : jsonObj.keySet()) {
            Object ovalue = jsonObj.get(key);
            // A null value is kept as an explicit null entry, while fromJsonToBundle drops such
            // keys.
            if (ovalue == null) {
                map.putNull(key);
            } else if (ovalue instanceof String) {
                map.putString(key, (String) ovalue);
            } else if (ovalue instanceof Byte || ovalue instanceof Short || ovalue instanceof Integer) {
                map.putInt(key, ((Number) ovalue).intValue());
            } else if (ovalue instanceof Long || ovalue instanceof Float || ovalue instanceof Double
                    || ovalue instanceof BigDecimal) {
                // Long and BigDecimal also go through double, so magnitudes above 2^53 are
                // rounded; for example a Long of 2^53 + 1 arrives as 2^53.
                map.putDouble(key, ((Number) ovalue).doubleValue());
            } else if (ovalue instanceof Boolean) {
                map.putBoolean(key, (Boolean) ovalue);
            } else if (ovalue.getClass().isArray() || ovalue instanceof JSONArray) {
                // Any Java array takes this branch, not only the kinds fromJsonArray lists, so an
                // array such as char[] or Integer[] makes the recursive call throw.
                map.putArray(key, fromJsonArray(ovalue));
            } else if (ovalue instanceof JSONObject) {
                map.putMap(key, fromJsonToMap((JSONObject) ovalue));
            } else {
                // Other value types, for example BigInteger or Character, are rejected rather than
                // skipped, so one such value fails the whole conversion.
                throw new IllegalArgumentException("Could not convert " + ovalue.getClass());
            }
        }
        return map;

    }

    /**
     * jsonArray
     */
    public static WritableArray fromJsonArray(Object array) {
        // Accepts a JSONArray or a Java array; primitive arrays go to pushInt, pushDouble or
        // pushBoolean by element type, and Object arrays are handled only as String[] or
        // JSONObject[].
        WritableArray writableArray = new WritableNativeArray();

        if (array instanceof String[]) {
            for (String value : (String[]) array) {
                writableArray.pushString(value);
            }
        } else if (array instanceof JSONObject[]) {
            for (JSONObject object : (JSONObject[]) array) {
                writableArray.pushMap(fromJsonToMap(object));
            }
        } else if (array instanceof int[]) {
            for (int value : (int[]) array) {
                writableArray.pushInt(value);
            }
        } else if (array instanceof byte[]) {
            for (byte value : (byte[]) array) {
                writableArray.pushInt((int) value);
            }
        } else if (array instanceof short[]) {
            for (short value : (short[]) array) {
                writableArray.pushInt((int) value);
            }
        } else if (array instanceof long[]) {
            for (long value : (long[]) array) {
                writableArray.pushInt((int) value);
            }
        } else if (array instanceof float[]) {
            for (float value : (float[]) array) {
                // A float widens to double exactly, though its decimal form can look longer: 0.1f
                // arrives as 0.10000000149011612.
                writableArray.pushDouble((double) value);
            }
        } else if (array instanceof double[]) {
            for (double value : (double[]) array) {
                writableArray.pushDouble(value);
            }
        } else if (array instanceof boolean[]) {
            for (boolean value : (boolean[]) array) {
                writableArray.pushBoolean(value);
            }
        } else if (array instanceof JSONArray) {
            // Each JSONArray element is typed on its own, so mixed arrays such as [1, "a", true]
            // convert element by element.
            for (Object value : (JSONArray) array) {
                if (value == null) {
                    writableArray.pushNull();
                } else if (value instanceof String) {
                    writableArray.pushString((String) value);
                } else if (value instanceof Byte || value instanceof Short || value instanceof Integer) {
                    writableArray.pushInt(((Number) value).intValue());
                } else if (value instanceof Number) {
                    // Byte, Short and Integer are tested before this general Number check, so 7
                    // stays an int while 7L or a BigDecimal becomes a double.
                    writableArray.pushDouble(((Number) value).doubleValue());
                } else if (value instanceof Boolean) {
                    writableArray.pushBoolean((Boolean) value);
                } else if (value instanceof JSONObject) {
                    writableArray.pushMap(fromJsonToMap((JSONObject) value));
                } else {
                    // Anything left is treated as a nested array: a JSONArray or Java array
                    // recurses, while any other type, such as a Character, reaches the throw below
                    // inside the recursive call.
                    writableArray.pushArray(fromJsonArray(value));
                }
            }
        } else {
            // Also reached for unsupported arrays such as char[] or Object[].
            throw new IllegalArgumentException("Unknown array type " + array.getClass());
        }
        return writableArray;

    }

    /**
     * 将json对象转换为bundle
     */
    public static Bundle fromJsonToBundle(JSONObject jsonobj) {
        // A null jsonobj yields an empty Bundle rather than an exception.
        Bundle bundle = new Bundle();
        if (jsonobj != null) {
            for (String key : jsonobj.keySet()) {
                Object ovalue = jsonobj.get(key);
                // Null values are dropped, so the key is absent from the Bundle instead of mapped
                // to null.
                if (ovalue != null) {
                    // Each boxed type goes to the Bundle putter of the same type, so unlike
                    // fromJsonToMap a Long keeps its full precision.
                    if (ovalue instanceof String) {
                        bundle.putString(key, (String) ovalue);
                    } else if (ovalue instanceof Byte) {
                        bundle.putByte(key, (Byte) ovalue);
                    } else if (ovalue instanceof Short) {
                        bundle.putShort(key, (Short) ovalue);
                    } else if (ovalue instanceof Integer) {
                        bundle.putInt(key, (Integer) ovalue);
                    } else if (ovalue instanceof Long) {
                        bundle.putLong(key, (Long) ovalue);
                    } else if (ovalue instanceof Float) {
                        bundle.putFloat(key, (Float) ovalue);
                    } else if (ovalue instanceof Double || ovalue instanceof BigDecimal) {
                        // BigDecimal is narrowed to the nearest double.
                        bundle.putDouble(key, ((Number) ovalue).doubleValue());
                    } else if (ovalue instanceof Boolean) {
                        bundle.putBoolean(key, (Boolean) ovalue);
                    } else if (ovalue instanceof Character) {
                        bundle.putChar(key, (Character) ovalue);
                    } else if (ovalue instanceof JSONObject) {
                        // A nested object becomes a nested Bundle under the same key.
                        bundle.putBundle(key, fromJsonToBundle((JSONObject) ovalue));
                    } else if (ovalue instanceof JSONArray) {
                        fromArrayToBundle(bundle, key, ovalue);
                    } else {
                        // Any other type, including a Java array such as String[], is rejected,
                        // because only JSONArray values are sent to fromArrayToBundle here.
                        throw new IllegalArgumentException("Could not convert " + ovalue.getClass());
                    }
                }
            }
        }
        return bundle;

    }

    /**
     * 将数组转换为对应bundle属性
     */
    public static void fromArrayToBundle(Bundle bundle, String key, Object array) {
        // Writes nothing when the bundle, key or array is missing; an empty key counts as missing.
        if (bundle == null || TextUtils.isEmpty(key) || array == null) {
            return;
        }
        // Java arrays are stored as the matching typed Bundle array, so they can be read back with
        // the getter for the same type.
        if (array instanceof String[]) {
            bundle.putStringArray(key, (String[]) array);
        } else if (array instanceof byte[]) {
            bundle.putByteArray(key, (byte[]) array);
        } else if (array instanceof short[]) {
            bundle.putShortArray(key, (short[]) array);
        } else if (array instanceof int[]) {
            bundle.putIntArray(key, (int[]) array);
        } else if (array instanceof long[]) {
            bundle.putLongArray(key, (long[]) array);
        } else if (array instanceof float[]) {
            bundle.putFloatArray(key, (float[]) array);
        } else if (array instanceof double[]) {
            bundle.putDoubleArray(key, (double[]) array);
        } else if (array instanceof boolean[]) {
            bundle.putBooleanArray(key, (boolean[]) array);
        } else if (array instanceof char[]) {
            bundle.putCharArray(key, (char[]) array);
        } else if (array instanceof JSONArray) {
            // A JSONArray becomes an ArrayList stored as a Serializable: JSONObject elements are
            // converted to Bundles, and every other element, including a nested JSONArray, is
            // stored unchanged.
            ArrayList<Object> bundles = new ArrayList<>();
            for (Object object : (JSONArray) array) {
                bundles.add(object instanceof JSONObject ? fromJsonToBundle((JSONObject) object) : object);
            }
            bundle.putSerializable(key, bundles);
        } else {
            // An array type not listed above, such as Object[], ends here.
            throw new IllegalArgumentException("Unknown array type " + array.getClass());
        }
    }

    /**
     * Returns null both for a null map and for a map with no keys, because the JSONObject is
     * created only once a first key is seen; a nested empty map therefore appears as a null value
     * in its parent.
     */
    public static JSONObject fromMapToJson(ReadableMap map) {
        JSONObject jsonObject = null;
        if (map != null) {
            ReadableMapKeySetIterator keySetIterator = map.keySetIterator();
            if (keySetIterator.hasNextKey()) {
                jsonObject = new JSONObject();
                while (keySetIterator.hasNextKey()) {
                    String key = keySetIterator.nextKey();
                    ReadableType readableType = map.getType(key);
                    switch (readableType) {
                        case Null:
                            jsonObject.put(key, null);
                            break;
                        case Boolean:
                            jsonObject.put(key, map.getBoolean(key));
                            break;
                        case Number:
                            // The bridge has a single Number type, so every number comes back as a
                            // Double: 3 becomes 3.0.
                            jsonObject.put(key, map.getDouble(key));
                            break;
                        case String:
                            jsonObject.put(key, map.getString(key));
                            break;
                        case Map:
                            jsonObject.put(key, fromMapToJson(map.getMap(key)));
                            break;
                        case Array:
                            jsonObject.put(key, fromMapArrayToJsonArray(map.getArray(key)));
                            break;
                        default:
                            // Reached only for a ReadableType value not listed above.
                            throw new IllegalArgumentException("Could not convert object from map to json with key: " + key + ".");
                    }
                }
            }
        }
        return jsonObject;
    }

    /**
     * Unlike fromMapToJson, an empty but non-null array yields an empty JSONArray; only a null
     * input returns null.
     */
    public static JSONArray fromMapArrayToJsonArray(ReadableArray readableArray) {
        JSONArray jsonArray = null;
        if (readableArray != null) {
            jsonArray = new JSONArray();
            for (int i = 0; i < readableArray.size(); i++) {
                ReadableType readableType = readableArray.getType(i);
                switch (readableType) {
                    case Null:
                        jsonArray.add(null);
                        break;
                    case Boolean:
                        jsonArray.add(readableArray.getBoolean(i));
                        break;
                    case Number:
                        // Numbers are read as double here too, so integers come back as Double
                        // values.
                        jsonArray.add(readableArray.getDouble(i));
                        break;
                    case String:
                        jsonArray.add(readableArray.getString(i));
                        break;
                    case Map:
                        jsonArray.add(fromMapToJson(readableArray.getMap(i)));
                        break;
                    case Array:
                        jsonArray.add(fromMapArrayToJsonArray(readableArray.getArray(i)));
                        break;
                    default:
                        throw new IllegalArgumentException("Could not convert object from maparray to jsonarray with key:" + readableArray.toString());
                }
            }
        }
        return jsonArray;
    }
}
