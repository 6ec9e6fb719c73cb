/*
 * Loads classes by name and calls their declared methods or constructors reflectively, with access
 * checks turned off so private members can be reached. Any failure is logged with the class and
 * member name and gives null, so null also comes back from a method that returned null or is void.
 */
package com.lantalio.hy.util;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

/**
 * Reflective calls into classes of a loaded engine ({@link #classLoader}, else this class's
 * loader). Failures are logged and give null.
 */
public class ReflectUtils {

    /**
     * Public and static. When it is set, every lookup made by invokeMethod uses it; newInstance
     * ignores it and takes its loader as an argument.
     */
    public static ClassLoader classLoader;

    private static Class<?> load(String className) throws ClassNotFoundException {
        // The true argument runs the class's static initialisation when it is loaded.
        return Class.forName(className, true, classLoader != null ? classLoader : ReflectUtils.class.getClassLoader());
    }

    public static Object invokeMethod(String className, String method, Object obj, Class[] types, Object[] args) {
        try {
            Method m = load(className).getDeclaredMethod(method, types);
            m.setAccessible(true);
            return m.invoke(obj, args);
        } catch (Exception e) {
            LogTool.e("ReflectUtils", className + "#" + method, e);
            return null;
        }
    }

    public static Object invokeStaticMethod(String className, String method, Class[] types, Object[] args) {
        return invokeMethod(className, method, null, types, args);
    }

    public static Object newInstance(ClassLoader loader, String className, Class[] types, Object[] args) {
        try {
            Constructor<?> c = Class.forName(className, true, loader).getDeclaredConstructor(types);
            c.setAccessible(true);
            return c.newInstance(args);
        } catch (Exception e) {
            LogTool.e("ReflectUtils", className, e);
            return null;
        }
    }
}
