// Stand-in for React Native's CatalystInstance, the bridge of one React instance. It holds the instance's native
// modules. No JavaScript runs on the JVM, so every call made to a JavaScript module (events emitted to JS, touches,
// ...) is kept in order in a recorder that a test can read (getJSCalls).
package com.facebook.react.bridge;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CatalystInstance {
    private final Map<Class<?>, NativeModule> mNativeModules = new LinkedHashMap<>();
    private final Map<Class<?>, Object> mJSModules = new HashMap<>();
    private final List<JSCall> mJSCalls = Collections.synchronizedList(new ArrayList<JSCall>());
    private boolean mDestroyed;

    /**
     * React Native's CatalystInstance is an interface built by its instance manager; this one is a
     * concrete class filled straight from the given module list.
     */
    public CatalystInstance(Collection<? extends NativeModule> nativeModules) {
        for (NativeModule module : nativeModules) {
            mNativeModules.put(module.getClass(), module);
        }
    }

    public <T extends NativeModule> T getNativeModule(Class<T> nativeModuleInterface) {
        return nativeModuleInterface.cast(mNativeModules.get(nativeModuleInterface));
    }

    public Collection<NativeModule> getNativeModules() {
        return mNativeModules.values();
    }

    public synchronized <T extends JavaScriptModule> T getJSModule(final Class<T> jsInterface) {
        Object module = mJSModules.get(jsInterface);
        if (module == null) {
            module = Proxy.newProxyInstance(jsInterface.getClassLoader(), new Class[]{jsInterface},
                    new InvocationHandler() {
                        @Override
                        public Object invoke(Object proxy, Method method, Object[] args) {
                            if (method.getDeclaringClass() == Object.class) {
                                return method.getName().equals("equals") ? proxy == args[0]
                                        : method.getName().equals("hashCode") ? System.identityHashCode(proxy)
                                        : jsInterface.getSimpleName();
                            }
                            // Nothing is queued for a JavaScript thread as in React Native: the
                            // call only lands in mJSCalls, and null goes back to the caller.
                            mJSCalls.add(new JSCall(jsInterface.getSimpleName(), method.getName(),
                                    args == null ? new Object[0] : args));
                            return null;
                        }
                    });
            mJSModules.put(jsInterface, module);
        }
        return jsInterface.cast(module);
    }

    public List<JSCall> getJSCalls() {
        return mJSCalls;
    }

    public boolean isDestroyed() {
        return mDestroyed;
    }

    public void destroy() {
        mDestroyed = true;
        for (NativeModule module : mNativeModules.values()) {
            module.onCatalystInstanceDestroy();
        }
    }

    /** One call to a JavaScript module, e.g. module "RCTDeviceEventEmitter", method "emit", args [name, data]. */
    public static final class JSCall {
        public final String module;
        public final String method;
        public final Object[] args;

        JSCall(String module, String method, Object[] args) {
            this.module = module;
            this.method = method;
            this.args = args;
        }

        @Override
        public String toString() {
            return module + "." + method + Arrays.toString(args);
        }
    }
}
