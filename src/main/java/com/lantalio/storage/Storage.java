/*
 * Wraps one SharedPreferences file per owner, named storage_ followed by the owner, and commits
 * every write synchronously. Strings and booleans map straight onto preferences, while a
 * Serializable goes through Java serialization to bytes, then single-line Base64, and is kept as a
 * string under its key; getSerializable reverses those steps.
 */
package com.lantalio.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.lantalio.tools.log.QLog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Key-value storage kept in the app's private preferences, one file per owner. Serializable
 * values are kept as Base64 of their Java serialization.
 */
public class Storage {

    private final SharedPreferences prefs;

    private Storage(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    /** The storage of the app's own package. */
    public static Storage newStorage(Context context) {
        // The package name serves as owner, so for package a.b the file is storage_a.b.
        return newStorage(context, context.getPackageName());
    }

    public static Storage newStorage(Context context, String owner) {
        return new Storage(context.getSharedPreferences("storage_" + owner, Context.MODE_PRIVATE));
    }

    /** The app's private files directory. */
    public static File getFileDir(Context context) {
        return context.getFilesDir();
    }

    public boolean putString(String key, String value) {
        // commit writes synchronously and returns whether the write reached storage; that result
        // is passed back to the caller.
        return prefs.edit().putString(key, value).commit();
    }

    public boolean putBoolean(String key, boolean value) {
        return prefs.edit().putBoolean(key, value).commit();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public boolean putSerializable(String key, Serializable value) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(value);
            // Closing flushes the object stream's buffer into bytes before toByteArray reads them.
            out.close();
            // NO_WRAP keeps the text on one line, and decoding uses the same flag.
            return putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP));
        } catch (Exception e) {
            QLog.e(e);
            return false;
        }
    }

    public Serializable getSerializable(String key) {
        return getSerializable(key, null);
    }

    /** The stored value, or defValue when there is none or it cannot be read back. */
    public Serializable getSerializable(String key, Serializable defValue) {
        String text = prefs.getString(key, null);
        if (text == null) {
            return defValue;
        }
        try {
            // Any decode, stream or class error is logged and turned into defValue, as is a
            // ClassCastException from an object that is not Serializable.
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.NO_WRAP)));
            try {
                return (Serializable) in.readObject();
            } finally {
                // The stream is closed whether readObject succeeds or throws.
                in.close();
            }
        } catch (Exception e) {
            QLog.e(e);
            return defValue;
        }
    }
}
