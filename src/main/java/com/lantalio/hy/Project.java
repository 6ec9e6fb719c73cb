/*
 * Groups the web views, plugins, bridge and request filters of one hybrid id. Web views are
 * registered and removed here. Removing the last one destroys the project's plugins and bridge,
 * and when no project in ProjectManager still holds a web view, the global plugins are destroyed
 * too. Filters sit in a concurrent queue, while the web view list is a plain ArrayList.
 */
package com.lantalio.hy;

import com.lantalio.hy.bridge.Bridge;
import com.lantalio.hy.bridge.IBridge;
import com.lantalio.hy.filter.IFilter;
import com.lantalio.hy.hywebview.HyPRWebView;
import com.lantalio.hy.plugin.PluginManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class Project {
    private String hybridId = null;
    // 添加到项目中的HyPrWebView集合
    private List<HyPRWebView> hyPRWebViewList = null;
    //插件管理器
    private IBridge bridge = null;
    //插件实现集合管理器
    private PluginManager pluginManager = null;
    //拦截器
    private ConcurrentLinkedQueue<IFilter> filters = null;


    /**
     * The bridge is constructed with this project's own PluginManager.
     */
    public Project(String hyId) {
        this.hybridId = hyId;
        hyPRWebViewList = new ArrayList<HyPRWebView>();
        pluginManager = new PluginManager();
        bridge = new Bridge(pluginManager);
        filters = new ConcurrentLinkedQueue<IFilter>();
    }

    public String getHybridId() {
        return hybridId;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public IBridge getBridge() {
        return bridge;
    }


    public boolean addHyPRWebView(HyPRWebView hyPRWebView) {
        return this.hyPRWebViewList.add(hyPRWebView);
    }

    /**
     * Project teardown runs whenever the list is empty after the call, even if the view was not in
     * it, so it can run again on later calls. The global check scans every project, this one
     * included.
     */
    public boolean removeHyPRWebView(HyPRWebView hyPRWebView) {
        boolean res = this.hyPRWebViewList.remove(hyPRWebView);
        if (hyPRWebViewList.size() == 0) {
            destroyProjectPlugins();
            bridge.destory();
        }

        boolean isNoProject = true;
        Collection<Project> collection = ProjectManager.getInstance().getProjectCollection();
        Iterator<Project> it = collection.iterator();
        while (it.hasNext()) {
            Project project = it.next();
            if (project.getHyPRWebViewList().size() > 0) {
                isNoProject = false;
                break;
            }
        }
        if (isNoProject) {
            destroyGlobalPlugins();
        }
        return res;
    }

    public boolean containsHyPRWebView(HyPRWebView hyPRWebView) {
        return this.hyPRWebViewList.contains(hyPRWebView);
    }

    /**
     * Returns the live list, not a copy; removeHyPRWebView reads its size across all projects.
     */
    public List<HyPRWebView> getHyPRWebViewList() {
        return this.hyPRWebViewList;
    }

    public void addPlugin(String pluginName) {
        pluginManager.addPlugin(pluginName);
    }

    public void addPlugins(List<String> pluginNames) {
        pluginManager.addPlugins(pluginNames);
    }

    private void destroyProjectPlugins() {
        pluginManager.projectPluginDestroy();
    }

    private void destroyGlobalPlugins() {
        pluginManager.globalPluginDestroy();
    }

    public void addFilter(IFilter filter) {
        filters.add(filter);
    }

    public void removeFilter(IFilter filter) {
        filters.remove(filter);
    }

    public boolean containsFilter(IFilter filter) {
        return filters.contains(filter);
    }

    /**
     * Returns the live queue, so callers see later additions and removals.
     */
    public Queue<IFilter> getFilters() {
        return filters;
    }
}
