// Stand-in for the React Native fork's log settings bean (stored as JSON by the developer log screen).
package com.facebook.react.devsupport.log;

import java.util.HashMap;
import java.util.Map;

/**
 * Plain settings bean. The url starts empty, both flags start false and the filter map starts
 * empty, and setFilterMap keeps the map it is given.
 */
public class LogSettingModule {
    private String url = "";
    private boolean canSendLogForServer;
    private boolean canPrintLogForAS;
    private Map<String, Boolean> filterMap = new HashMap<>();

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isCanSendLogForServer() {
        return canSendLogForServer;
    }

    public void setCanSendLogForServer(boolean canSendLogForServer) {
        this.canSendLogForServer = canSendLogForServer;
    }

    public boolean isCanPrintLogForAS() {
        return canPrintLogForAS;
    }

    public void setCanPrintLogForAS(boolean canPrintLogForAS) {
        this.canPrintLogForAS = canPrintLogForAS;
    }

    public Map<String, Boolean> getFilterMap() {
        return filterMap;
    }

    public void setFilterMap(Map<String, Boolean> filterMap) {
        this.filterMap = filterMap;
    }
}
