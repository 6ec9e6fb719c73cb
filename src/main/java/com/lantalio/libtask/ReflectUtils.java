/*
 * Looks up methods and fields by name through reflection, walking from a class up its superclass
 * chain, and makes each match accessible so private members can be used. The public helpers call
 * the private lookups and then invoke, read or write. They turn every failure into a logged error
 * plus a null or false result instead of an exception. Callers therefore cannot tell a missing
 * member from a method that returned null or a field that holds null.
 */
package com.lantalio.libtask;

import com.lantalio.tools.log.QLog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

class ReflectUtils {

    /**
     * Searches clazz and then each superclass in turn for a method declared with exactly these
     * argument types. The first match wins, so a subclass override hides the superclass version.
     * Returns null and logs when no class in the chain declares it or clazz is null.
     */
    private static Method getMethod(Class<?> clazz, String method, Class<?>[] argTypes) {
        Method returnMethod = null;
        Class<?> c = clazz;
        while (c != null) {
            try {
                // getDeclaredMethod throws when this class does not declare the method, so the
                // exception only means the superclass is tried next.
                returnMethod = c.getDeclaredMethod(method, argTypes);
            } catch (Exception e) {
            }

            if (returnMethod != null) {
                returnMethod.setAccessible(true);
                break;
            }

            c = c.getSuperclass();
        }

        if (returnMethod == null) {
            QLog.e("getMethod error..." + (clazz != null ? clazz.getName() : null) + "#" + method);
        }
        
        return returnMethod;
    }

    /**
     * Same superclass walk as getMethod but for fields, so a field in a subclass shadows one of
     * the same name further up.
     */
    private static Field getField(Class<?> clazz, String fieldName) {
        Field returnField = null;
        Class<?> c = clazz;
        while (c != null) {
            try {
                returnField = c.getDeclaredField(fieldName);
            } catch (Exception e) {
            }

            if (returnField != null) {
                returnField.setAccessible(true);
                break;
            }

            c = c.getSuperclass();
        }

        if (returnField == null) {
            QLog.e("getField error..." + (clazz != null ? clazz.getName() : null) + "#" + fieldName);
        }
        return returnField;
    }

    /**
     * The class is loaded by its fully qualified name. A missing class, a missing method or an
     * exception from the target all end in the catch and give null.
     */
    public static Object invokeStaticMethod(String cls, String method, Class<?>[] argTypes, Object[] args) {
        Class<?> clazz = null;
        try {
            clazz = Class.forName(cls);

            Method m = ReflectUtils.getMethod(clazz, method, argTypes);
            if (m != null) {
                // The null receiver is what makes this a static call.
                return m.invoke(null, args);
            }
        } catch (Exception e) {
            QLog.e("invoke method eror..." + cls + "#" + method);
        }
        return null;
    }



    public static Object invokeMethod(String method, Object obj, Class<?>[] argTypes, Object[] args) {
        try {
            // Lookup starts at the runtime class of obj, so inherited members are found too; obj
            // must not be null.
            Method m = ReflectUtils.getMethod(obj.getClass(), method, argTypes);
            if (m != null) {
                return m.invoke(obj, args);
            }
        } catch (Exception e) {
            QLog.e("invoke method eror..." + obj.getClass().getName() + "#" + method);
        }
        return null;
    }

    public static Object getField(Object obj, String fieldName) {
        try {
            Class<?> clazz = obj.getClass();
            Field f = getField(clazz, fieldName);
            if (f != null) {
                f.setAccessible(true);
                return f.get(obj);
            }
        } catch (Exception e) {
            QLog.e("getFieldOjbect failure...." + obj.getClass().getName() + "#" + fieldName);
        }

        return null;
    }


    /**
     * Delegates to the class-based overload using the runtime class of object; returns true only
     * when the field was found and written.
     */
    public static boolean setField(String fieldName, Object object, Object value) {
        boolean result = false;
        try {
            result = setField(object.getClass(), fieldName, object, value);
        } catch (Exception e) {
            QLog.e("set field object failure..." + object.getClass().getName() + "#" + fieldName);
        }

        return result;
    }

    /**
     * Passing a superclass lets a caller start the search above the object's own class.
     */
    public static boolean setField(Class<?> clazz, String fieldName, Object object, Object value) {
        try {
            Field f = getField(clazz, fieldName);
            if (f != null) {
                f.setAccessible(true);
                f.set(object, value);
                return true;
            }
        } catch (Exception e) {
            QLog.e("set field object failure..." + clazz + "#" + fieldName);
        }

        return false;
    }
}
