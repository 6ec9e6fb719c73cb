/*
 * Opens React instances for tests and supplies helpers to drive them. load runs React init and,
 * the first time only, registers a bundle loader. That loader serves a one-line script for most
 * ids, fails ids beginning "bad" and declines ids beginning "flight_app". open waits on load and
 * returns the context. await pumps the Robolectric main looper so listener calls posted there run.
 * Answers records callback and promise calls, and map and array build bridge arguments from plain
 * Java values.
 */
package com.lantalio.react;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.JSBundleLoader;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.lantalio.react.devsupport.InitEnvironment;
import com.lantalio.react.init.QGlobalEnv;
import com.lantalio.react.init.manager.ReactContextManager;
import com.lantalio.react.init.utils.JSBundleLoaderListener;
import com.lantalio.react.utils.ReactInstanceEventObserver;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Opens a React instance as the app does (React init, then the business bundle of a registered loader; ids
 * "flight_app*" are left to the bundle host, the local server).
 */
public class ReactTestInstance {
    /**
     * Static flag so the test loader is registered at most once however often load runs; nothing
     * resets it.
     */
    private static boolean registered;

    public static ReactContext open(String hybridId) {
        // One-element array so the anonymous listener can store the manager in a final local.
        final ReactInstanceManager[] result = new ReactInstanceManager[1];
        load(hybridId, new ReactInstanceEventObserver.OnBizBundleLoadedListener() {
            @Override
            public void onSuccess(ReactInstanceManager reactInstanceManager) {
                result[0] = reactInstanceManager;
            }

            @Override
            public void onFailure(String error) {
            }
        });
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return result[0] != null;
            }
        });
        return result[0].getCurrentReactContext();
    }

    /** React init (once, in the native debug environment), the test loader, then the instance of hybridId. */
    public static void load(String hybridId, ReactInstanceEventObserver.OnBizBundleLoadedListener listener) {
        // React init runs on every load call with fixed ids in the DEV environment; "10010" and
        // "1" later show up as pid and vid in the beta bundle URL that BundleLoadingTest expects.
        ReactInit.getInstance().init(RuntimeEnvironment.getApplication(), "10010", "1", "uid", "GID", "CID", "mac",
                "SID", "SCHEME", QGlobalEnv.QEnvironment.DEV);
        if (!registered) {
            registered = true;
            QReactNative.registerBizJSBundleLoader(new QReactNative.BizJSBundleLoader() {
                @Override
                public boolean OnBizBundleLoader(String bizCode, InitEnvironment env, JSBundleLoaderListener listener) {
                    // Returning false hands ids beginning "flight_app" to the normal bundle host
                    // path; every other id is handled here and true is returned.
                    if (bizCode.startsWith("flight_app")) {
                        return false;
                    } else if (bizCode.startsWith("bad")) {
                        // Ids beginning "bad" fail with "no bundle for " plus the id, for example
                        // "no bundle for bad_app", which ReactContextManagerTest asserts verbatim.
                        listener.onJSBundleLoaderFailure("no bundle for " + bizCode);
                    } else {
                        // Any other id gets a one-line comment script named after it, for example
                        // "// good_app", so loading succeeds without a network.
                        listener.onJSBundleLoaderSuccess(JSBundleLoader.createBundleFromString("// " + bizCode, bizCode));
                    }
                    return true;
                }
            });
        }
        // The caller's listener is passed straight through, and callers use await because the
        // answer may arrive later on the main looper.
        ReactContextManager.getInstance().getFullReactInstanceManager(hybridId, listener);
    }

    /** Runs the main looper until done says so (answers from other threads are posted to it), at most 10 s. */
    public static void await(Callable<Boolean> done) {
        try {
            // Up to 1000 rounds of advancing the main looper 10 ms and then sleeping 10 ms of real
            // time, about 10 s in all; the condition is checked before each round, so one already
            // true costs nothing.
            for (int i = 0; i < 1000 && !done.call(); i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
                // The real sleep gives background threads time to post their answers to the main
                // looper before the next idle.
                Thread.sleep(10);
            }
            // Checked once more after the loop so a timeout fails the test instead of returning
            // quietly.
            assertTrue(done.call());
        } catch (Exception e) {
            // Exceptions from done or an interrupted sleep become an AssertionError; a failed
            // assertTrue is an Error, not an Exception, and passes through uncaught.
            throw new AssertionError(e);
        }
    }

    /** A callback or promise as the script passes it: keeps the arguments of each call. */
    public static class Answers implements Callback, Promise {
        /**
         * Copy-on-write list because calls can arrive from other threads while the test thread
         * reads it.
         */
        public final List<Object[]> calls = new CopyOnWriteArrayList<>();

        @Override
        public void invoke(Object... args) {
            calls.add(args);
        }

        @Override
        public void resolve(Object value) {
            // A resolved value is stored as a one-argument call, so last() reads it the same way
            // as a callback's first argument.
            calls.add(new Object[]{value});
        }

        @Override
        public void reject(String code, Throwable e) {
            // The code is stored first, so last() after a reject returns the code text.
            calls.add(new Object[]{code, e});
        }

        /** The first argument of the last call as text, after waiting for one. */
        public String last() {
            await(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return !calls.isEmpty();
                }
            });
            Object[] args = calls.get(calls.size() - 1);
            // A call with no arguments gives ""; a null first argument gives "null" through
            // String.valueOf.
            return args.length == 0 ? "" : String.valueOf(args[0]);
        }
    }

    /** A map as the script passes it: keys and values in turn (maps and arrays nest). */
    public static WritableMap map(Object... keysAndValues) {
        WritableMap map = Arguments.createMap();
        // Arguments are read in pairs, so an even count is required; an odd count makes
        // keysAndValues[i + 1] throw ArrayIndexOutOfBoundsException.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            String key = (String) keysAndValues[i];
            Object value = keysAndValues[i + 1];
            if (value == null) {
                map.putNull(key);
            } else if (value instanceof Boolean) {
                map.putBoolean(key, (Boolean) value);
            } else if (value instanceof Integer) {
                map.putInt(key, (Integer) value);
            } else if (value instanceof Number) {
                map.putDouble(key, ((Number) value).doubleValue());
            } else if (value instanceof WritableMap) {
                map.putMap(key, (WritableMap) value);
            } else if (value instanceof WritableArray) {
                map.putArray(key, (WritableArray) value);
            } else {
                // Any other value is cast to String, so an unsupported type throws
                // ClassCastException.
                map.putString(key, (String) value);
            }
        }
        return map;
    }

    /**
     * Accepts ints, maps, arrays and strings only; a null is pushed as a null string, and a
     * Boolean or a non-int number fails the String cast.
     */
    public static WritableArray array(Object... values) {
        WritableArray array = Arguments.createArray();
        for (Object value : values) {
            if (value instanceof Integer) {
                array.pushInt((Integer) value);
            } else if (value instanceof WritableMap) {
                array.pushMap((WritableMap) value);
            } else if (value instanceof WritableArray) {
                array.pushArray((WritableArray) value);
            } else {
                array.pushString((String) value);
            }
        }
        return array;
    }
}
