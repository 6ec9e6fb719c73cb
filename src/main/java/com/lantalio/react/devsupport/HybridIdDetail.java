/*
 * Serializable settings for one hybrid id: where to load its JavaScript bundle from, with host and
 * port kept as strings, a beta branch name, three debug flags and the environment it runs in.
 * ReactSharedPreferenceUtil stores lists of these as JSON, and DevJsBundleLoadWayActivity hands
 * such a list to its panels.
 */
package com.lantalio.react.devsupport;

import com.lantalio.react.init.QGlobalEnv;

import java.io.Serializable;

public class HybridIdDetail implements Serializable {
    private String hybridId;
    private String host;
    private String port;

    /**
     * Empty by default rather than null.
     */
    private String betaBranch;
    private boolean debugInChrome;

    private boolean debugMode;
    private boolean debugFrame;

    /**
     * Environment the bundle targets; it defaults to DEV and is switched by the id constructor and
     * by getHybridIdDetailFromId.
     */
    private InitEnvironment curModule;

    /**
     * Defaults: a dev server on this machine on port 8081, debug mode on, Chrome debugging and frame
     * debugging off, and the DEV environment.
     */
    public HybridIdDetail() {
        super();
        this.host = "127.0.0.1";
        this.port = "8081";
        this.betaBranch = "";
        this.debugInChrome = false;
        this.debugMode = true;
        this.debugFrame = false;
        this.curModule = InitEnvironment.DEV;
    }

    /**
     * Starts from the no-arg defaults, then picks BETA over DEV when the global environment
     * reports beta; callers may still override it, as getHybridIdDetailFromId does with RELEASE.
     */
    public HybridIdDetail(String hybridId) {
        this();
        this.hybridId = hybridId;
        if (QGlobalEnv.getInstance().isBeta()) {
            this.curModule = InitEnvironment.BETA;
        }
    }

    public String getHybridId() {
        return hybridId;
    }

    public void setHybridId(String hybridId) {
        this.hybridId = hybridId;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public String getBetaBranch() {
        return betaBranch;
    }

    public void setBetaBranch(String betaBranch) {
        this.betaBranch = betaBranch;
    }

    public boolean isDebugInChrome() {
        return debugInChrome;
    }

    public void setDebugInChrome(boolean debugInChrome) {
        this.debugInChrome = debugInChrome;
    }

    public InitEnvironment getCurModule() {
        return curModule;
    }

    public void setCurModule(InitEnvironment curModule) {
        this.curModule = curModule;
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public boolean isDebugFrame() {
        return debugFrame;
    }

    public void setDebugFrame(boolean debugFrame) {
        this.debugFrame = debugFrame;
    }
}
