/*
 * Declares a key-value store bound to one owner. The typed put methods, remove, contains, clean
 * and append each report a boolean, and typed getters read values back. Only getInt and
 * getSerializable take a fallback value, while getBoolean and getLong return boxed types.
 */
package com.lantalio.react.modules.storage;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * RN 存储：按 key 存取各种类型的值，每个 owner 一份
 */
public interface RCTIStorage {
    boolean putBoolean(String key, boolean value);

    boolean putBytes(String key, byte[] value);

    boolean putInt(String key, int value);

    boolean putLong(String key, long value);

    boolean putFloat(String key, float value);

    boolean putDouble(String key, double value);

    boolean putSerializable(String key, Serializable value);

    boolean remove(String key);

    boolean contains(String key);

    Map<String, Object> getAll();

    boolean clean();

    /**
     * 在已有的字符串后追加
     */
    boolean append(String key, String content);

    /**
     * The owner this store belongs to.
     */
    String getOwner();

    List<String> getKeys();

    Boolean getBoolean(String key);

    byte[] getBytes(String key);

    int getInt(String key, int defValue);

    Long getLong(String key);

    float getFloat(String key);

    double getDouble(String key);

    Serializable getSerializable(String key, Serializable defValue);
}
