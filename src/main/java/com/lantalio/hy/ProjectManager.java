/*
 * Process-wide singleton that keeps Project objects by hybrid id, pending JS callbacks by id,
 * message listeners, the resource-intercept switch and an extra user-agent suffix. Scheme, release
 * flag and version come from GlobalEnv, and the context from QApplication. Its maps are plain
 * HashMaps and the listener list is a LinkedList, none of them locked.
 */
package com.lantalio.hy;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.lantalio.atomenv.GlobalEnv;
import com.lantalio.core.basectx.application.QApplication;
import com.lantalio.hy.log.CrashAppend;
import com.lantalio.hy.plugin.IMessage;
import com.lantalio.hy.plugin.JSResponse;
import com.lantalio.hy.plugin.PluginManager;
import com.lantalio.hy.util.HyWebSynCookieUtil;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.acra.ACRA;

public class ProjectManager {
    /**
     * 默认项目ID
     */
    public static final String DEFAULT_HYBRID_ID = "HybridId";
    /**
     * 项目集合管理器
     */
    private Map<String, Project> projectMap = null;

    /**
     * Pending JS callbacks keyed by id. Each entry is removed when its success or error result is
     * delivered, so a callback gets at most one result.
     */
    private Map<String, JSResponse> jsResponseMap = null;
    private static final ProjectManager projectManager = new ProjectManager();

    /**
     * Read first by DefaultFilter.shouldInterceptRequest; while false, every request returns null
     * and loading is left to the WebView.
     */
    private boolean isResourceIntercept = false;

    private String userAgent = "";

    private LinkedList<IMessage> iMessages = null;


    /**
     * Registers CrashAppend with ACRA's error reporter; any Throwable from this is printed and
     * ignored, so construction still completes.
     */
    private ProjectManager() {
        projectMap = new HashMap<String, Project>();
        jsResponseMap = new HashMap<String, JSResponse>();
        iMessages = new LinkedList<IMessage>();
        try {
            ACRA.getErrorReporter().addBeforeWriteCrashAdder(CrashAppend.instance());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static ProjectManager getInstance() {
        return projectManager;
    }

    /**
     * A null or empty id maps to DEFAULT_HYBRID_ID. An unknown id creates and stores a new
     * Project, so the method never returns null.
     */
    public Project getProject(String hybridId) {
        if (TextUtils.isEmpty(hybridId)) {
            hybridId = DEFAULT_HYBRID_ID;
        }
        Project project = null;
        if (projectMap.containsKey(hybridId)) {
            project = projectMap.get(hybridId);
        } else {
            project = new Project(hybridId);
            projectMap.put(hybridId, project);
        }
        return project;
    }

    /**
     * Live view of the map's values; Project.removeHyPRWebView iterates it to decide whether
     * global plugins go.
     */
    public Collection<Project> getProjectCollection() {
        return projectMap.values();
    }

    public Context getContext() {
        return QApplication.getContext();
    }

    public boolean isRelease() {
        return GlobalEnv.getInstance().isRelease();
    }

    public String getScheme() {
        return GlobalEnv.getInstance().getScheme();
    }

    /**
     * Builds a leading space, the scheme, a slash and the vid, then any appended agent text. With
     * scheme s, vid 1 and agent " x" the result is " s/1 x". The agent is joined as given, with no
     * separator added.
     */
    public String getUserAgent() {
        String __userAgent = new StringBuilder().append(" " + GlobalEnv.getInstance().getScheme()).append("/").append(GlobalEnv.getInstance().getVid()).toString();
        if (!TextUtils.isEmpty(userAgent)) {
            __userAgent = __userAgent + userAgent;
        }
        return __userAgent;
    }

    /**
     * Replaces any earlier value rather than adding to it.
     */
    public void appendUserAgent(String agent) {
        this.userAgent = agent;
    }

    public void addGlobalPlugins(List<String> pluginNames) {
        PluginManager.addGlobalPlugins(pluginNames);
    }

    public void setJsResponse(String id, JSResponse response) {
        jsResponseMap.put(id, response);
    }

    /**
     * Unknown or already answered ids are ignored.
     */
    public void setJsResponseResultSucess(String id, JSONObject resultObj) {
        JSResponse response = jsResponseMap.remove(id);
        if (response != null) {
            response.success(resultObj);
        }
    }

    public void setJsResponseResultError(String id, int errCode, String errInfo, JSONObject resultObj) {
        JSResponse response = jsResponseMap.remove(id);
        if (response != null) {
            response.error(errCode, errInfo, resultObj);
        }
    }

    public void setSyncCookieCallback(HyWebSynCookieUtil.ISyncCookie syncCookieCallback) {
        HyWebSynCookieUtil.setSyncCookieCallback(syncCookieCallback);
    }

    /**
     * Sets the flag that isResourceIntercept returns and DefaultFilter checks before intercepting.
     */
    public void isNeedResourceIntercept(boolean isIntercept){
        isResourceIntercept = isIntercept;
    }

    public boolean isResourceIntercept() {
        return isResourceIntercept;
    }

    public boolean addIMessage(IMessage iMessage) {
        return this.iMessages.add(iMessage);
    }

    public boolean removeIMessage(IMessage iMessage) {
        return this.iMessages.remove(iMessage);
    }

    public boolean containsIMessage(IMessage iMessage) {
        return this.iMessages.contains(iMessage);
    }

    /**
     * Returns the live listener list, not a copy.
     */
    public LinkedList<IMessage> getIMessages() {
        return iMessages;
    }


}
