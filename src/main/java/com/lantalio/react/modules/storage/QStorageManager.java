/*
 * Exposes a key-value store to JavaScript through the React Native bridge, with a callback method
 * for each value type plus remove, contains, clean, append, key listing and owner lookup. Each
 * bridge method wraps its storage call in an IStorableWorker and passes it to startTask or
 * getNumber, which run it on a GuardedAsyncTask. doStorable runs first and may fill worker fields
 * that getData then reads. Success sends a map, usually holding the value under "data", and
 * failure sends an error object chosen by the OP value. Serializable objects cross the bridge as a
 * map of a class name and a JSON body, converted with fastjson and QJsonConvertUtil.
 */
package com.lantalio.react.modules.storage;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.GuardedAsyncTask;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableType;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.devsupport.log.Lg;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * All bridge methods share the single mStorage instance and report back through their callback;
 * getBoolean also returns a value directly.
 */
public class QStorageManager extends ReactContextBaseJavaModule {
    public static final String REACT_CLASS = "QStorageManager";
    public static final String TAG = QStorageManager.class.getSimpleName();
    //数据字段
    public static final String KEY_STORE_DATA = "data";
    /**
     * KEY_CLAZZ and KEY_JSON_STRING name the two entries used by putSerializable, getSerializable
     * and getAll; despite its name, the jsonString entry may hold a map, array, string, number or
     * boolean, and only getAll fills it with JSON text.
     */
    public static final String KEY_CLAZZ = "clazz";
    public static final String KEY_JSON_STRING = "jsonString";
    /**
     * Field initializers run after the super(reactContext) call in the constructor, so
     * getReactApplicationContext() already returns the context when this line runs.
     */
    RCTIStorage mStorage = QStorageHelper.obtain(getReactApplicationContext());

    public QStorageManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    /**
     * JavaScript looks the module up by this returned name, "QStorageManager".
     */
    @Override
    public String getName() {
        return REACT_CLASS;
    }

    /**
     * Each constant maps to its own name (clazz to "clazz", jsonString to "jsonString"), which
     * lets JavaScript build the putSerializable argument from the module's constants.
     */
    @Override
    public Map<String, Object> getConstants() {
        Map<String, Object> constants = new HashMap<>();
        constants.put(KEY_CLAZZ, KEY_CLAZZ);
        constants.put(KEY_JSON_STRING, KEY_JSON_STRING);
        return constants;
    }

    /**
     * 开启task，该方法返回类型为ReadableMap，并且拥有成功以及失败回调
     *
     * @param worker   处理task
     * @param callback 回调
     * @param op       task 类型
     */
    private void startTask(final IStorableWorker worker, final Callback callback, final OP op) {
        // The storage call and both callback paths run on the task's background executor, not on
        // the thread that called the bridge method.
        new GuardedAsyncTask<Void, Void>(getReactApplicationContext()) {
            @Override
            protected void doInBackgroundGuarded(Void... params) {
                if (null == worker){
                    callback.invoke(QStorageErrorUtil.obtainGetterError(null));
                }
                // doStorable must come before getData because workers such as getKeys and
                // getBoolean fill their fields in doStorable; getData is only called when
                // doStorable returned true.
                if (worker.doStorable()) {
                    callback.invoke(worker.getData());
                } else {
                    // The failure payload depends only on op: for example contains on an absent
                    // key uses OP.CHECK and so obtainCheckError.
                    if (op == OP.PUT) {
                        callback.invoke(QStorageErrorUtil.obtainPutError(null));
                    } else if (op == OP.GET) {
                        callback.invoke(QStorageErrorUtil.obtainGetError(null));
                    } else if (op == OP.CHECK) {
                        callback.invoke(QStorageErrorUtil.obtainCheckError(null));
                    } else if (op == OP.REMOVE) {
                        callback.invoke(QStorageErrorUtil.obtainRemoveError(null));
                    } else if (op == OP.CLEAN) {
                        callback.invoke(QStorageErrorUtil.obtainCleanError(null));
                    }
                }
            }
        }.execute();
    }

    /**
     * 开启task，该方法返回类型为Number，并且拥有成功以及失败回调
     *
     * @param worker   处理task
     * @param callback 回调
     */
    private void getNumber(final IStorableWorker worker, final Callback callback) {
        // Shared by getInt, getLong, getFloat and getDouble, whose workers report failure when the
        // value read equals the default.
        new GuardedAsyncTask<Void, Void>(getReactApplicationContext()) {
            @Override
            protected void doInBackgroundGuarded(Void... params) {
                if (null == worker){
                    callback.invoke(QStorageErrorUtil.obtainGetterError(null));
                }
                if (worker.doStorable()) {
                    callback.invoke(worker.getData());
                } else {
                    // Unlike startTask, a failed read invokes the callback with no arguments at
                    // all, so JavaScript receives no error object.
                    callback.invoke();
                }
            }
        }.execute();
    }

    /**
     * 开启task，该方法返回类型为ReadableArray，并且拥有成功以及失败回调
     *
     * @param worker   处理task
     * @param callback 回调
     * @param op       task 类型
     */
    private void startTask(final IStorableWorker worker, final Callback callback, final ReadableArray array, final OP op) {
        // On success this overload sends the array it was given instead of worker.getData();
        // failures are handled as in the map-returning startTask.
        new GuardedAsyncTask<Void, Void>(getReactApplicationContext()) {
            @Override
            protected void doInBackgroundGuarded(Void... params) {
                if (null == worker){
                    callback.invoke(QStorageErrorUtil.obtainGetterError(null));
                }
                if (worker.doStorable()) {
                    callback.invoke(array);
                } else {
                    if (op == OP.PUT) {
                        callback.invoke(QStorageErrorUtil.obtainPutError(null));
                    } else if (op == OP.GET) {
                        callback.invoke(QStorageErrorUtil.obtainGetError(null));
                    } else if (op == OP.CHECK) {
                        callback.invoke(QStorageErrorUtil.obtainCheckError(null));
                    } else if (op == OP.REMOVE) {
                        callback.invoke(QStorageErrorUtil.obtainRemoveError(null));
                    } else if (op == OP.CLEAN) {
                        callback.invoke(QStorageErrorUtil.obtainCleanError(null));
                    }
                }
            }
        }.execute();
    }


    /**
     * On success the stored value is echoed back as {data: value}; a false result from storage
     * becomes the PUT error.
     */
    @ReactMethod
    public void putBoolean(final String key, final Boolean data, final Callback callback) {
        startTask(new IStorableWorker() {
            @Override
            public boolean doStorable() {
                return mStorage.putBoolean(key, data);
            }

            @Override
            public ReadableMap getData() {
                WritableMap writableMap = Arguments.createMap();
                writableMap.putBoolean(KEY_STORE_DATA, data);
                return writableMap;
            }
        }, callback, OP.PUT);
    }

    /**
     * The bytes parameter is the storage key; data carries the values as bridge numbers.
     */
    @ReactMethod
    public void putBytes(final String bytes, final ReadableArray data, final Callback callback) {
        // A null or empty array is rejected at once, before any task starts, with the PUT error.
        if (data == null || data.size() == 0) {
            callback.invoke(QStorageErrorUtil.obtainPutError(null));
            return;
        }

        // Two copies are built: result holds the values narrowed to bytes for storage, while
        // writableArray keeps the original ints for the echo.
        final WritableArray writableArray = Arguments.createArray();
        final byte result[] = new byte[data.size()];

        // For input [1, 255, -2], the (byte) cast stores 1, -1, -2 while the callback returns 1,
        // 255, -2.
        for (int i = 0; i < data.size(); i++) {
            result[i] = (byte) data.getInt(i);
            writableArray.pushInt(data.getInt(i));
        }
        startTask(new IStorableWorker() {
            @Override
            public boolean doStorable() {
                return mStorage.putBytes(bytes, result);
            }

            @Override
            public ReadableMap getData() {
                WritableMap writableMap = Arguments.createMap();
                writableMap.putArray(KEY_STORE_DATA, writableArray);
                return writableMap;
            }
        }, callback, OP.PUT);
    }

    @ReactMethod
    public void putInt(final String key, final Integer data, final Callback callback) {
        startTask(new IStorableWorker() {
            @Override
            public boolean doStorable() {
                return mStorage.putInt(key, data);
            }

            @Override
            public ReadableMap getData() {
                WritableMap writableMap = Arguments.createMap();
                writableMap.putInt(KEY_STORE_DATA, data);

                return writableMap;
            }
        }, callback, OP.PUT);
    }

    /**
     * The value arrives as an Integer and is widened with longValue() for storage, so only
     * int-range values come through here; the echo uses putInt.
     */
    @ReactMethod
    public void putLong(final String key, final Integer data, final Callback callback) {
        startTask(new IStorableWorker() {
            @Override
            public boolean doStorable() {
                return mStorage.putLong(key, data.longValue());
            }

            @Override
            public ReadableMap getData() {
                WritableMap writableMap = Arguments.createMap();
                writableMap.putInt(KEY_STORE_DATA, data);

                return writableMap;
            }
        }, callback, OP.PUT);
    }

    @ReactMethod
    public void putFloat(final String key, final Float data, final Callback callback) {
        startTask(new IStorableWorker() {
            @Override
            public boolean doStorable() {
                return mStorage.putFloat(key, data.floatValue());
            }

            @Override
            public ReadableMap getData() {
                WritableMap writableMap = Arguments.createMap();
                // The float is widened to double for the bridge, so a stored 0.1f is echoed as
                // about 0.10000000149011612.
                writableMap.putDouble(KEY_STORE_DATA, data.floatValue());

                return writableMap;
            }
        }, callback, OP.PUT);
    }

    @ReactMethod
    public void putDouble(final String key, final Double data, final Callback callback) {
        startTask(new IStorableWorker() {
            @Override
            public boolean doStorable() {
                return mStorage.putDouble(key, data);
            }

            @Override
            public ReadableMap getData() {
                WritableMap writableMap = Arguments.createMap();
                writableMap.putDouble(KEY_STORE_DATA, data);

                return writableMap;
            }
        }, callback, OP.PUT);
    }

    /**
     * sources must contain a non-null clazz and a non-null jsonString; any missing or null entry
     * makes doStorable return false and sends the PUT error, and on success getData echoes sources
     * unchanged.
     */
    @ReactMethod
    public void putSerializable(final String key, final ReadableMap sources, final Callback callback) {
        // The three worker fields hold intermediate results between the parsing and conversion
        // steps inside doStorable.
        startTask(new IStorableWorker() {
            String clazz;
            Object finalObject;
            JSON jsonObject = null;

            @Override
            public boolean doStorable() {
                if (sources == null) {
                    return false;
                }

                if (sources.hasKey(KEY_CLAZZ)) {
                    if (sources.getType(KEY_CLAZZ) != ReadableType.Null) {
                        clazz = sources.getString(KEY_CLAZZ);
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }

                // Scalars are wrapped in a one-entry JSONObject: a boolean or number under
                // jsonString, a string under data. Maps and arrays go through QJsonConvertUtil, so
                // {clazz: "pkg.Item", jsonString: "abc"} becomes {"data": "abc"} before it is
                // bound to pkg.Item.
                if (sources.hasKey(KEY_JSON_STRING)) {
                    if (sources.getType(KEY_JSON_STRING) == ReadableType.Null) {
                        return false;
                    }
                    if (sources.getType(KEY_JSON_STRING) == ReadableType.Boolean) {
                        jsonObject = new JSONObject();
                        ((JSONObject) jsonObject).put(KEY_JSON_STRING, sources.getBoolean(KEY_JSON_STRING));
                    } else if (sources.getType(KEY_JSON_STRING) == ReadableType.Number) {
                        // Numbers are read with getDouble, so a JavaScript 3 is wrapped as 3.0.
                        jsonObject = new JSONObject();
                        ((JSONObject) jsonObject).put(KEY_JSON_STRING, sources.getDouble(KEY_JSON_STRING));
                    } else if (sources.getType(KEY_JSON_STRING) == ReadableType.String) {
                        jsonObject = new JSONObject();
                        ((JSONObject) jsonObject).put(KEY_STORE_DATA, sources.getString(KEY_JSON_STRING));
                    } else if (sources.getType(KEY_JSON_STRING) == ReadableType.Map) {
                        jsonObject = QJsonConvertUtil.mapRct2Json(sources.getMap(KEY_JSON_STRING));
                    } else if (sources.getType(KEY_JSON_STRING) == ReadableType.Array) {
                        jsonObject = QJsonConvertUtil.arrayRct2Json(sources.getArray(KEY_JSON_STRING));
                    }
                } else {
                    return false;
                }

                // A JSONObject body is bound to the named class and a JSONArray body to the
                // matching array class. loadSerializableClass checks both names before fastjson
                // builds any object.
                try {
                    if (jsonObject instanceof JSONObject) {
                        Class clas = loadSerializableClass(clazz);
                        if (clas == null) {
                            Lg.e(TAG, "putSerializable: class is not serializable ");
                            return false;
                        }
                        finalObject = JSON.toJavaObject(jsonObject, clas);
                    } else if (jsonObject instanceof JSONArray) {
                        // The JVM binary name of an object array is "[L" + element name + ";", so
                        // "pkg.Item" is looked up as "[Lpkg.Item;".
                        Class clas = loadSerializableClass("[L" + clazz + ";");
                        if (clas == null) {
                            Lg.e(TAG, "putSerializable: class is not serializable ");
                            return false;
                        }
                        finalObject = JSON.toJavaObject(jsonObject, clas);
                    }
                } catch (ClassNotFoundException e) {
                    // An unknown class name is logged and turned into the PUT error instead of
                    // escaping from the task.
                    Lg.e(TAG, "putSerializable: class not found ");
                    return false;
                }

                // The cast follows from the target class having passed the Serializable check in
                // loadSerializableClass.
                return mStorage.putSerializable(key, (Serializable) finalObject);
            }

            @Override
            public ReadableMap getData() {
                return sources;
            }
        }, callback, OP.PUT);
    }

    /**
     * getData returns null, so success invokes the callback with a single null argument, and a
     * false result from storage sends the REMOVE error.
     */
    @ReactMethod
    public void remove(final String key, final Callback callback) {
        startTask(new IStorableWorker() {
            @Override
            public boolean doStorable() {
                return mStorage.remove(key);
            }

            @Override
            public ReadableMap getData() {
                return null;
            }
        }, callback, OP.REMOVE);
    }

    /**
     * Absence has no separate result: false from storage becomes the CHECK error, and presence is
     * signalled by a null success argument.
     */
    @ReactMethod
    public void contains(final String key, final Callback callback) {
        startTask(new IStorableWorker() {
            @Override
            public boolean doStorable() {
                return mStorage.contains(key);
            }

            @Override
            public ReadableMap getData() {
                return null;
            }
        }, callback, OP.CHECK);
    }

    @ReactMethod
    public void getAll(final Callback callback) {
        WritableMap[] tempMap = new WritableMap[1];
        startTask(new IStorableWorker() {
            // Created when the worker is constructed on the calling thread, filled in doStorable
            // on the background thread, and returned by getData.
            WritableMap writableMap = Arguments.createMap();

            @Override
            public boolean doStorable() {
                Map<String, Object> maps = mStorage.getAll();

                // An empty store counts as failure and sends the GET error instead of an empty
                // map.
                if (maps == null || maps.keySet() == null || maps.keySet().size() == 0) {
                    return false;
                }

                // Each entry becomes key to {clazz, jsonString}. An Integer 5 under "count" yields
                // count: {clazz: "Integer", jsonString: "5"}. Unlike getSerializable, the name is
                // the simple class name and the body stays a JSON string.
                for (String key : maps.keySet()) {
                    Object value = maps.get(key);
                    String clazz = value.getClass().getSimpleName();
                    String jsonString = JSON.toJSONString(value);
                    WritableMap jsonWritableMap = Arguments.createMap();
                    jsonWritableMap.putString(KEY_CLAZZ, clazz);
                    jsonWritableMap.putString(KEY_JSON_STRING, jsonString);
                    writableMap.putMap(key, jsonWritableMap);
                    tempMap[0] = writableMap;
                }

                return true;
            }

            @Override
            public ReadableMap getData() {
                return writableMap;
            }
        }, callback, OP.GET);
    }

    /**
     * As with remove, success sends a single null argument and failure sends the CLEAN error.
     */
    @ReactMethod
    public void clean(final Callback callback) {
        startTask(new IStorableWorker() {
            @Override
            public boolean doStorable() {
                return mStorage.clean();
            }

            @Override
            public ReadableMap getData() {
                return null;
            }
        }, callback, OP.CLEAN);
    }

    /**
     * Appending is reported as a PUT: success sends a null argument, while a false result from
     * storage sends the PUT error.
     */
    @ReactMethod
    public void append(final String key, final String content, final Callback callback) {
        startTask(new IStorableWorker() {
            @Override
            public boolean doStorable() {
                return mStorage.append(key, content);
            }

            @Override
            public ReadableMap getData() {
                return null;
            }
        }, callback, OP.PUT);
    }

    @ReactMethod
    public void getOwner(final Callback callback) {
        startTask(new IStorableWorker() {
            String owner = null;
            WritableMap writableMap = Arguments.createMap();

            @Override
            public boolean doStorable() {
                // A null owner is the only failure case and sends the GET error; otherwise the
                // owner string comes back under data.
                owner = mStorage.getOwner();
                return (owner != null);
            }

            @Override
            public ReadableMap getData() {
                writableMap.putString(KEY_STORE_DATA, owner);
                return writableMap;
            }
        }, callback, OP.GET);
    }

    @ReactMethod
    public void getKeys(final Callback callback) {
        startTask(new IStorableWorker() {
            List<String> list;
            WritableArray writableArray;

            @Override
            public boolean doStorable() {
                // A null or empty key list is reported as the GET error, not as an empty array.
                list = mStorage.getKeys();
                if (list == null || list.size() == 0) {
                    return false;
                }
                writableArray = Arguments.createArray();
                for (String key : list) {
                    writableArray.pushString(key);
                }
                return true;
            }

            @Override
            public ReadableMap getData() {
                WritableMap writableMap = Arguments.createMap();
                writableMap.putArray(KEY_STORE_DATA, writableArray);
                return writableMap;
            }
        }, callback, OP.GET);
    }

    /**
     * The value arrives twice: the callback gets {data: value} from the background task, and the
     * method also returns mStorage.getBoolean(key), read again on the calling thread independently
     * of the task.
     */
    @ReactMethod
    public Boolean getBoolean(final String key, Callback callback) {
        startTask(new IStorableWorker() {
            Boolean data;

            @Override
            public boolean doStorable() {
                // A null Boolean from storage counts as not found and produces the GET error.
                data = mStorage.getBoolean(key);
                return data != null;
            }

            @Override
            public ReadableMap getData() {
                WritableMap writableMap = Arguments.createMap();
                writableMap.putBoolean(KEY_STORE_DATA, data);
                return writableMap;
            }
        }, callback, OP.GET);
        return mStorage.getBoolean(key);
    }

    @ReactMethod
    public void getBytes(final String key, final Callback callback) {
        startTask(new IStorableWorker() {
            WritableArray writableArray;

            @Override
            public boolean doStorable() {
                // Java bytes are signed, so a stored 0xFF is pushed as -1; an empty array is
                // reported as failure just like a missing one.
                byte[] bytes = mStorage.getBytes(key);

                if (bytes == null || bytes.length == 0) {
                    return false;
                }
                writableArray = Arguments.createArray();
                for (int i = 0; i < bytes.length; i++) {
                    writableArray.pushInt(bytes[i]);
                }
                return true;
            }

            @Override
            public ReadableMap getData() {
                WritableMap writableMap = Arguments.createMap();
                writableMap.putArray(KEY_STORE_DATA, writableArray);
                return writableMap;
            }
        }, callback, OP.GET);
    }

    /**
     * A stored value equal to defValue cannot be told apart from absence, because both make
     * doStorable return false and getNumber then sends no arguments.
     */
    @ReactMethod
    public void getInt(final String name, final Integer defValue, final Callback callback) {
        getNumber(new IStorableWorker() {
            Integer data;

            @Override
            public boolean doStorable() {
                int ret = mStorage.getInt(name, defValue);

                // With defValue 0, a stored 7 sends {data: 7}, while a stored 0 or no entry
                // invokes the callback with nothing.
                if (ret == defValue) {
                    data = defValue;
                    return false;
                } else {
                    data = QNumber.obtain(ret);
                    return true;
                }

            }

            @Override
            public ReadableMap getData() {
                WritableMap writableMap = Arguments.createMap();
                writableMap.putInt(KEY_STORE_DATA, data);
                return writableMap;
            }
        }, callback);
    }

    @ReactMethod
    public void getLong(final String key, final Integer defValue, final Callback callback) {
        getNumber(new IStorableWorker() {
            Integer data;

            @Override
            public boolean doStorable() {
                // The default is not passed to storage here; it is only compared with whatever
                // getLong(key) returns.
                Long ret = mStorage.getLong(key);

                if (ret == defValue.longValue()) {
                    data = defValue.intValue();
                    return false;
                } else {
                    // intValue keeps the low 32 bits, so a stored 4294967297 reaches JavaScript as
                    // 1.
                    data = QNumber.obtain(ret.intValue());
                    return true;
                }
            }

            @Override
            public ReadableMap getData() {
                WritableMap writableMap = Arguments.createMap();
                writableMap.putInt(KEY_STORE_DATA, data);
                return writableMap;
            }
        }, callback);
    }

    @ReactMethod
    public void getFloat(final String key, final Float defValue, final Callback callback) {
        getNumber(new IStorableWorker() {
            Float data;

            @Override
            public boolean doStorable() {
                float ret = mStorage.getFloat(key);

                // Both values are widened to double and go through BigDecimal.valueOf, so equal
                // floats give equal decimals. For a read of 2.5f with defValue 2.5f the read
                // counts as failure and the callback gets no arguments.
                if (BigDecimal.valueOf(ret).equals(BigDecimal.valueOf(defValue))) {
                    data = defValue;
                    return false;
                } else {
                    data = QNumber.obtain(ret);
                    return true;
                }
            }

            @Override
            public ReadableMap getData() {
                WritableMap writableMap = Arguments.createMap();
                // The float is widened to double for the bridge, as in putFloat's echo.
                writableMap.putDouble(KEY_STORE_DATA, data.floatValue());
                return writableMap;
            }
        }, callback);
    }

    @ReactMethod
    public void getDouble(final String key, final Double defValue, final Callback callback) {
        getNumber(new IStorableWorker() {
            Double data;

            @Override
            public boolean doStorable() {
                double ret = mStorage.getDouble(key);

                // compare through BigDecimal rather than ==
                if (BigDecimal.valueOf(ret).equals(BigDecimal.valueOf(defValue))) {
                    data = defValue;
                    return false;
                } else {
                    // Reached only when the read differs from defValue under the same BigDecimal
                    // comparison used by getFloat.
                    data = QNumber.obtain(ret);
                    return true;
                }
            }

            @Override
            public ReadableMap getData() {
                WritableMap writableMap = Arguments.createMap();
                writableMap.putDouble(KEY_STORE_DATA, data);
                return writableMap;
            }
        }, callback);
    }

    @ReactMethod
    public void getSerializable(final String key, final Callback callback) {
        startTask(new IStorableWorker() {
            WritableMap objectOfMap;

            @Override
            public boolean doStorable() {
                // With a null default, an absent key yields null, which is reported as the GET
                // error, as is a value fastjson converts to null.
                Serializable serializable = mStorage.getSerializable(key, null);
                // getName gives the fully qualified name, the form loadSerializableClass resolves,
                // so an object map read here has the shape putSerializable accepts.
                String clazzString = serializable == null ? null : serializable.getClass().getName();
                Object jsonObject = JSON.toJSON(serializable);

                if (serializable == null || clazzString == null || jsonObject == null) {
                    return false;
                }

                objectOfMap = Arguments.createMap();
                objectOfMap.putString(KEY_CLAZZ, clazzString);
                // Only object and array bodies are attached; if fastjson turns the value into
                // anything else, the map carries only clazz.
                if (jsonObject instanceof JSONObject) {
                    objectOfMap.putMap(KEY_JSON_STRING, QJsonConvertUtil.json2RctMap((JSONObject) jsonObject));
                } else if (jsonObject instanceof JSONArray) {
                    objectOfMap.putArray(KEY_JSON_STRING, QJsonConvertUtil.json2RctArray((JSONArray) jsonObject));
                }
                return true;
            }

            @Override
            public ReadableMap getData() {
                return objectOfMap;
            }
        }, callback, OP.GET);
    }

    /**
     * 加载类但不执行静态初始化，仅接受实现了Serializable的类（数组按元素类型判断）
     */
    private static Class<?> loadSerializableClass(String name) throws ClassNotFoundException {
        // Passing false stops the named class's static initializers from running just because its
        // name was looked up; this module's class loader resolves the name.
        Class<?> clas = Class.forName(name, false, QStorageManager.class.getClassLoader());
        Class<?> element = clas;
        // Array dimensions are stripped down to the element type, so "[[Lpkg.Item;" is checked as
        // pkg.Item.
        while (element.isArray()) {
            element = element.getComponentType();
        }
        // A primitive element, as in "[I", or any class not assignable to Serializable returns
        // null, which putSerializable logs and reports as the PUT error.
        if (element.isPrimitive() || !Serializable.class.isAssignableFrom(element)) {
            return null;
        }
        return clas;
    }

    /**
     * Selects which QStorageErrorUtil error startTask sends on failure; it does not change how the
     * worker runs.
     */
    public enum OP {
        PUT,
        GET,
        CHECK,
        REMOVE,
        CLEAN
    }

    /**
     * The worker carries one storage operation and its result; one worker instance is used for a
     * single call.
     */
    public interface IStorableWorker {

        /**
         * Performs the storage call on the background thread and returns whether it succeeded,
         * storing any result on the worker.
         */
        boolean doStorable();

        /**
         * Called only after doStorable returned true; may return null, which reaches JavaScript as
         * a single null argument.
         */
        ReadableMap getData();
    }

}
