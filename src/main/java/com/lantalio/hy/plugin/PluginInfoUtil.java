/*
 * Builds, by reflection, the table that maps JavaScript handler names to plugin methods. Each
 * method of the class that carries PluginAnnotation gets one HandlerNameInfo recording the class,
 * method name and authority. The annotation's name is split on '|' into several handler names, and
 * all of them map to that same object. The list overload merges the per-class tables, so a later
 * class overwrites an earlier one on a shared name.
 */
package com.lantalio.hy.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PluginInfoUtil {
    //根据注解获取方法信息
    public static Map<String, HandlerNameInfo> parseMethodAnnotation(String className, PluginAuthorityEnum authority) throws ClassNotFoundException{
        Map<String, HandlerNameInfo> nameInfos = new HashMap<String, HandlerNameInfo>();
        // An unknown class name throws ClassNotFoundException, which propagates; in the list
        // overload it aborts the whole batch and returns nothing.
        Class<?> cl = Class.forName(className);
        // getDeclaredMethods covers only this class's own methods, not inherited ones.
        Method[] methods = cl.getDeclaredMethods();
        for (Method method : methods) {
            if (method.isAnnotationPresent(PluginAnnotation.class)) {
                PluginAnnotation pluginAnnotation = method.getAnnotation(PluginAnnotation.class);

                //设置唯一对应
                HandlerNameInfo nameInfo = new HandlerNameInfo();
                nameInfo.setClassName(className);
                nameInfo.setFunction(method.getName());
                nameInfo.setAuthority(authority);

                String handerNames = pluginAnnotation.name();
                // For example, the name "open | close" splits into "open " and " close", which
                // trim to open and close; both keys point to the same nameInfo. If two methods of
                // one class claim the same name, whichever is put last wins.
                String[] arrays = handerNames.split("\\|");
                List<String> dataArrays = new ArrayList<String>();
                for (int i = 0, len = arrays.length; i < len; i++) {
                    String handerName = arrays[i].trim();
                    nameInfos.put(handerName, nameInfo);
                    dataArrays.add(handerName);
                }
                // The list is set after the map entries, which is fine because the map holds
                // references to this same nameInfo object.
                nameInfo.setHandlerNames(dataArrays);
            }
        }
        return nameInfos;
    }

    //根据注解获取方法信息
    public static Map<String, HandlerNameInfo> parseMethodAnnotation(List<String> castInstance, PluginAuthorityEnum authority) throws ClassNotFoundException{
        Map<String, HandlerNameInfo> nameInfos = new HashMap<String, HandlerNameInfo>();
        for (String className : castInstance) {
            Map<String, HandlerNameInfo> name_ = parseMethodAnnotation(className, authority);
            nameInfos.putAll(name_);
        }
        return nameInfos;
    }
}
