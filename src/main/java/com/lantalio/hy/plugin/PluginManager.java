/*
 * Routes messages from JavaScript to plugin objects. Handler metadata lives in two tables, both
 * filled from PluginInfoUtil: a static global one shared by every manager and a per-instance
 * project one. receiveMessge posts each call to a Handler and lets any IMessage listener veto it.
 * It then resolves the name project-first, creates the plugin class on first use and caches that
 * instance under every handler name of the method. The destroy methods call onDestory once per
 * plugin class name and empty the instance caches, leaving the name tables intact.
 */
package com.lantalio.hy.plugin;

import android.os.Handler;
import android.text.TextUtils;

import com.lantalio.hy.ProjectManager;
import com.lantalio.hy.util.LogTool;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class PluginManager {
    /**
     * Static, so instances created for global handlers are shared by all PluginManager objects and
     * stay cached until globalPluginDestroy clears them.
     */
    static Map<String, HyPlugin> pluginInstanceGlobal = Collections.synchronizedMap(new HashMap<String, HyPlugin>());
    /**
     * Per-manager cache of project plugin instances keyed by handler name; several keys can point
     * to the same instance.
     */
    Map<String, HyPlugin> pluginInstanceProject = Collections.synchronizedMap(new HashMap<String, HyPlugin>());
    static Map<String, HandlerNameInfo> globalhandlerNameInfos = Collections.synchronizedMap(new HashMap<String, HandlerNameInfo>());
    Map<String, HandlerNameInfo> projecthandlerNameInfos = null;
    private Handler handler = null;

    public PluginManager() {
        // new Handler() binds to the Looper of the constructing thread, so the manager must be
        // created on a thread that has one, and every posted call runs on that thread.
        handler = new Handler();
        projecthandlerNameInfos = Collections.synchronizedMap(new HashMap<String, HandlerNameInfo>());
    }

    /**
     * Global names come first, then project names; a name registered in both tables appears twice.
     */
    public List<String> getHanderNameInfo() {
        List<String> list = new ArrayList<String>();
        list.addAll(globalhandlerNameInfos.keySet());
        list.addAll(projecthandlerNameInfos.keySet());
        return list;
    }

    /**
     * Any failure, such as an unknown class, is logged and swallowed; the table stays unchanged
     * because putAll runs only after parsing succeeds.
     */
    public static void addGlobalPlugin(String clazz){
        Map<String, HandlerNameInfo> map;
        try {
            map = PluginInfoUtil.parseMethodAnnotation(clazz,
                    PluginAuthorityEnum.GLOBAL);
            globalhandlerNameInfos.putAll(map);
        } catch (Exception e) {
            LogTool.e("TEST", e.getMessage());
        }
    }

    /**
     * One bad class name drops the whole list, since parsing throws before anything is merged.
     */
    public static void addGlobalPlugins(List<String> clazz){
        try {
            Map<String, HandlerNameInfo> map = PluginInfoUtil.parseMethodAnnotation(clazz,
                            PluginAuthorityEnum.GLOBAL);
            globalhandlerNameInfos.putAll(map);
        } catch (Exception e) {
            LogTool.e("TEST", e.getMessage());
        }
    }

    /**
     * A project registration may reuse a global handler name; receiveMessge then picks the project
     * entry.
     */
    public void addPlugin(String clazz) {
        try {
            Map<String, HandlerNameInfo> map = PluginInfoUtil.parseMethodAnnotation(clazz,
                            PluginAuthorityEnum.PROJECT);
            projecthandlerNameInfos.putAll(map);
        } catch (Exception e) {
            LogTool.e("TEST", e.getMessage());
        }
    }

    public void addPlugins(List<String> clazz) {
        try {
            Map<String, HandlerNameInfo> map = PluginInfoUtil.parseMethodAnnotation(clazz,
                            PluginAuthorityEnum.PROJECT);
            projecthandlerNameInfos.putAll(map);
        } catch (Exception e) {
            LogTool.e("TEST", e.getMessage());
        }
    }

    /**
     * Re-parses the class to learn its handler names and removes each from the project name table;
     * instances already cached stay in pluginInstanceProject until projectPluginDestroy.
     */
    public void removePlugin(String clazz) {
        try {
            Map<String, HandlerNameInfo> map = PluginInfoUtil.parseMethodAnnotation(clazz,
                    PluginAuthorityEnum.PROJECT);
            for (Map.Entry<String, HandlerNameInfo> entry : map.entrySet()) {
                projecthandlerNameInfos.remove(entry.getKey());
            }
        } catch (Exception e) {
            LogTool.e("TEST", e.getMessage());
        }
    }

    /**
     * Runs later on the handler's thread. A vetoed or unknown handler, or an exception, is answered
     * with code -1. An empty handlerName gets no answer at all.
     */
    public void receiveMessge(final ContextParam param) {
        // Posting defers the work, so this returns at once and calls are handled one at a time, in
        // posting order, on the handler's thread.
        handler.post(new Runnable() {

            @Override
            public void run() {
                try {
                    String handlerName = param.handlerName;
                    if (!TextUtils.isEmpty(handlerName)) {

                        // Listeners are asked in list order and the first one returning true stops
                        // the loop; a null list skips vetoing entirely.
                        LinkedList<IMessage> list = ProjectManager
                                .getInstance().getIMessages();
                        if (list != null) {
                            boolean isInterupt = false;
                            for (IMessage iMessage : list) {
                                if (iMessage.receive(param)) {
                                    isInterupt = true;
                                    break;
                                }
                            }
                            if (isInterupt) {
                                param.bridge.response(param.id, false, -1,
                                                "api: " + handlerName + " is prohibited!",
                                                null,
                                                param.hyView);
                                return;
                            }
                        }

                        // project handlers take precedence over global ones
                        HandlerNameInfo methodInfo = projecthandlerNameInfos.get(handlerName);
                        if (methodInfo == null) {
                            methodInfo = globalhandlerNameInfos.get(handlerName);
                        }
                        if (methodInfo != null) {
                            // Instances are looked up by handler name in the map that matches
                            // the authority of the chosen metadata.
                            HyPlugin hyPlugin = methodInfo.getAuthority() == PluginAuthorityEnum.PROJECT
                                    ? pluginInstanceProject.get(handlerName)
                                    : pluginInstanceGlobal.get(handlerName);
                            // The first use of any of a method's handler names creates the
                            // instance. For a method annotated "a|b" that is first called as b,
                            // one object is cached under both a and b, so a later call to a reuses
                            // it without another onCreate.
                            if (hyPlugin == null) {
                                String calss = methodInfo.getClassName();
                                PluginAuthorityEnum authority = methodInfo
                                        .getAuthority();
                                List<String> handlerNames = methodInfo
                                        .getHandlerNames();

                                // The class needs a public no-arg constructor and must be a
                                // HyPlugin; otherwise the exception is caught below and the caller
                                // gets the failed answer.
                                Class<?> cl = Class.forName(calss);
                                hyPlugin = (HyPlugin) cl.newInstance();
                                hyPlugin.onCreate();
                                if (authority == PluginAuthorityEnum.GLOBAL) {
                                    if (handlerNames != null) {
                                        for (String handlerName_ : handlerNames) {
                                            synchronized (pluginInstanceGlobal) {
                                                pluginInstanceGlobal
                                                        .put(handlerName_,
                                                                hyPlugin);
                                            }
                                        }
                                    }
                                } else if (authority == PluginAuthorityEnum.PROJECT) {
                                    if (handlerNames != null) {
                                        for (String handlerName_ : handlerNames) {
                                            synchronized (pluginInstanceGlobal) {
                                                pluginInstanceProject.put(
                                                        handlerName_, hyPlugin);
                                            }
                                        }
                                    }
                                }
                            }
                            // Any success or error answer is sent by the plugin through this
                            // JSResponse; nothing more is sent from here.
                            hyPlugin.receiveJsMsg(new JSResponse(param),
                                    handlerName);
                        } else {
                            param.bridge.response(param.id, false, -1,
                                    "api: " + handlerName + " not exist!", null,
                                    param.hyView);
                        }
                    }
                } catch (Exception e) {
                    LogTool.e("TEST", e.getMessage());
                    // The nested try keeps a failing bridge call from escaping the Runnable.
                    try {
                        param.bridge.response(param.id, false, -1,
                                "api: " + param.handlerName + " failed!", null,
                                param.hyView);
                    } catch (Exception e2) {
                        LogTool.e("TEST", e2.getMessage());
                    }
                }
            }

        });
    }

    public void projectPluginDestroy() {
        LogTool.i("TEST", "------开始销毁project插件------");
        // The class-name list ensures onDestory runs once per class name, since one instance is
        // stored under several handler names.
        List<String> pluginList = new ArrayList<String>();
        for(HyPlugin plugin: pluginInstanceProject.values()){
            if(plugin != null){
                String className = plugin.getClass().getName();
                if(!pluginList.contains(className)){
                    LogTool.i("TEST", "plugin=" + plugin.toString());
                    pluginList.add(className);
                    plugin.onDestory();
                }
            }
        }
        pluginList.clear();
        // After clearing, the next call to a project handler builds a fresh instance and calls
        // onCreate again.
        pluginInstanceProject.clear();
        LogTool.i("TEST","------结束销毁project插件------");
    }

    public void globalPluginDestroy() {
        LogTool.i("TEST","------开始销毁global插件------");
        List<String> pluginList = new ArrayList<String>();
        // Iterating a Collections.synchronizedMap view requires holding the map's lock by hand,
        // which this block does.
        synchronized (pluginInstanceGlobal) {
            for (HyPlugin plugin: pluginInstanceGlobal.values()) {
                String className = plugin.getClass().getName();
                if(!pluginList.contains(className) && plugin != null){
                    LogTool.i("TEST", "plugin=" + plugin.toString());
                    pluginList.add(className);
                    plugin.onDestory();
                }
            }
        }
        pluginList.clear();
        // The map is static, so this destroys global plugins for every manager, not just this one.
        pluginInstanceGlobal.clear();
        LogTool.i("TEST","------结束销毁global插件------");
    }

}
