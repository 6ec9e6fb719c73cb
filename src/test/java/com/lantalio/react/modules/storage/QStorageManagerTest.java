/*
 * Walks QStorageManager through put, get, append, getAll, remove, contains, clean and getKeys
 * using one shared callback. The callback may be invoked off the test thread, so each answer is
 * pushed onto a queue and next() waits for it. Each call is followed by exactly one next(), which
 * keeps answers paired with their calls. Failed lookups are expected to answer with a map whose
 * code names the error.
 */
package com.lantalio.react.modules.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableMap;
import com.lantalio.react.ReactTestInstance;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class QStorageManagerTest {
    /**
     * Capacity 10 bounds the unread answers; add throws once more than ten pile up, and reading
     * once per call prevents that.
     */
    private final BlockingQueue<Object> results = new ArrayBlockingQueue<>(10);
    private final Callback callback = new Callback() {
        @Override
        public void invoke(Object... args) {
            // An empty argument list or a null first argument is queued as "none" because
            // ArrayBlockingQueue rejects null elements.
            results.add(args.length == 0 || args[0] == null ? "none" : args[0]);
        }
    };

    private ReadableMap next() throws InterruptedException {
        // Waits up to ten seconds. poll returns null on timeout, and any answer that is not a
        // ReadableMap, including "none", also yields null, so the following getInt or getString
        // fails the test.
        Object result = results.poll(10, TimeUnit.SECONDS);
        return result instanceof ReadableMap ? (ReadableMap) result : null;
    }

    @Test
    public void valuesPutAreReadBackRemovedAppendedAndCleaned() throws Exception {
        ReactContext context = ReactTestInstance.open("storage_app");
        QStorageManager storage = context.getNativeModule(QStorageManager.class);

        storage.putInt("seats", 3, callback);
        assertEquals(3, next().getInt("data"));
        storage.getInt("seats", 0, callback);
        assertEquals(3, next().getInt("data"));
        storage.putBoolean("window", true, callback);
        next();
        storage.getBoolean("window", callback);
        assertTrue(next().getBoolean("data"));
        storage.append("note", "ab", callback);
        next();
        storage.append("note", "cd", callback);
        next();
        storage.getAll(callback);
        // Appending "ab" and then "cd" under "note" leaves a stored JSON string containing "abcd".
        assertTrue(next().getMap("note").getString("jsonString").contains("abcd"));
        storage.remove("seats", callback);
        next();
        storage.contains("seats", callback);
        // After remove, contains answers with an error map rather than a false value.
        assertEquals("QRCTStorageErrorCheck", next().getString("code"));
        storage.clean(callback);
        next();
        storage.getKeys(callback);
        // After clean no keys remain, and getKeys reports that with an error code.
        assertEquals("QRCTStorageErrorGet", next().getString("code"));
    }
}
