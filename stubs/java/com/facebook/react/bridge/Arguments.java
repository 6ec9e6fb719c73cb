// Stand-in for React Native's Arguments: makes the Java-held maps and arrays and converts them to and from Bundles.
package com.facebook.react.bridge;

import android.os.Bundle;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;

public class Arguments {

    public static WritableMap createMap() {
        return new WritableNativeMap();
    }

    public static WritableArray createArray() {
        return new WritableNativeArray();
    }

    public static WritableMap fromBundle(Bundle bundle) {
        WritableMap map = createMap();
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            if (value == null) {
                map.putNull(key);
            } else if (value instanceof Bundle) {
                map.putMap(key, fromBundle((Bundle) value));
            } else if (value instanceof List || value.getClass().isArray()) {
                map.putArray(key, fromList(value));
            } else {
                put(map, key, value);
            }
        }
        return map;
    }

    private static WritableArray fromList(Object list) {
        WritableNativeArray array = new WritableNativeArray();
        int size = list instanceof List ? ((List) list).size() : Array.getLength(list);
        for (int i = 0; i < size; i++) {
            Object value = list instanceof List ? ((List) list).get(i) : Array.get(list, i);
            if (value instanceof Bundle) {
                array.pushMap(fromBundle((Bundle) value));
            } else if (value instanceof List || (value != null && value.getClass().isArray())) {
                array.pushArray(fromList(value));
            } else {
                array.mValues.add(scalar(value));
            }
        }
        return array;
    }

    private static void put(WritableMap map, String key, Object value) {
        ((WritableNativeMap) map).mValues.put(key, scalar(value));
    }

    private static Object scalar(Object value) {
        // Each number keeps its own Java type here, so a Long stays a Long, whereas React Native's
        // fromBundle keeps only an Integer as an int and turns every other number into a double.
        if (value == null || value instanceof Boolean || value instanceof Number || value instanceof String) {
            return value;
        } else if (value instanceof Character) {
            return value.toString();
        }
        throw new IllegalArgumentException("Could not convert " + value.getClass());
    }

    /**
     * Null gives null. Numbers keep their Java type; nested maps become Bundles and arrays ArrayLists.
     */
    public static Bundle toBundle(ReadableMap readableMap) {
        if (readableMap == null) {
            return null;
        }
        Bundle bundle = new Bundle();
        ReadableMapKeySetIterator iterator = readableMap.keySetIterator();
        while (iterator.hasNextKey()) {
            String key = iterator.nextKey();
            Object value = ((ReadableNativeMap) readableMap).mValues.get(key);
            if (value == null) {
                bundle.putString(key, null);
            } else if (value instanceof Boolean) {
                bundle.putBoolean(key, (Boolean) value);
            } else if (value instanceof Integer) {
                // An Integer is stored as an int here, whereas React Native's toBundle puts every
                // number in the Bundle as a double.
                bundle.putInt(key, (Integer) value);
            } else if (value instanceof Number) {
                bundle.putDouble(key, ((Number) value).doubleValue());
            } else if (value instanceof String) {
                bundle.putString(key, (String) value);
            } else if (value instanceof ReadableMap) {
                bundle.putBundle(key, toBundle((ReadableMap) value));
            } else {
                bundle.putSerializable(key, toList((ReadableNativeArray) value));
            }
        }
        return bundle;
    }

    private static ArrayList<Object> toList(ReadableNativeArray array) {
        ArrayList<Object> list = new ArrayList<>();
        for (Object value : array.mValues) {
            if (value instanceof ReadableMap) {
                list.add(toBundle((ReadableMap) value));
            } else if (value instanceof ReadableNativeArray) {
                list.add(toList((ReadableNativeArray) value));
            } else {
                list.add(value);
            }
        }
        return list;
    }
}
