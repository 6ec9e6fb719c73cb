/*
 * Stores the debug panel's settings through an SPUtil store named "hy_debug": a debug-open flag, a
 * cache flag, a domain rules string and a host-to-IP table. The host table is flattened by
 * map2String into "host=ip;host=ip" text on write and rebuilt by string2Map on read. The Integer
 * keys passed in are not stored, so entries come back keyed 0 to n-1 in the order they were
 * written.
 */
package com.lantalio.hy.debug;

import android.content.Context;
import android.text.TextUtils;

import com.lantalio.hy.util.SPUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class DebugData {
    private final String SP_NAME = "hy_debug";
    private final String DEBUG_OPEN_NAME = "debug_open";
    private final String CACHE_NAME = "cache_zip";
    private final String HOST_NAME = "hosts";
    private final String DOMAIN_NAME = "domain";

    private SPUtil spUtil = null;

    public DebugData(Context context) {
        spUtil = new SPUtil(context, SP_NAME);
    }

    public void setDebugOpen(boolean isOpen) {
        spUtil.putBoolean(DEBUG_OPEN_NAME, isOpen);
    }

    public boolean getDebugOpen() {
        return spUtil.getBoolean(DEBUG_OPEN_NAME);
    }

    public void setDomain(String rules) {
        spUtil.putString(DOMAIN_NAME, rules);
    }

    public String getDomain() {
        return spUtil.getString(DOMAIN_NAME);

    }

    public void setCache(boolean isCache) {
        spUtil.putBoolean(CACHE_NAME, isCache);
    }

    public boolean getCache() {
        return spUtil.getBoolean(CACHE_NAME);
    }

    public void setHosts(Map<Integer, HostBean> hosts) {
        spUtil.putString(HOST_NAME, map2String(hosts));
    }

    /**
     * Keys of the returned map are positions in the stored string, not the keys given to setHosts.
     */
    public Map<Integer, HostBean> getHosts() {
        return string2Map(spUtil.getString(HOST_NAME));
    }

    private String map2String(Map<Integer, HostBean> map) {
        Set<Map.Entry<Integer, HostBean>> set = map.entrySet();
        StringBuilder stringBuilder = new StringBuilder();
        Iterator<Map.Entry<Integer, HostBean>> it = set.iterator();
        while (it.hasNext()) {
            HostBean hostBean =  it.next().getValue();
            stringBuilder.append(hostBean.host);
            stringBuilder.append("=");
            stringBuilder.append(hostBean.ip);
            if (it.hasNext()) {
                stringBuilder.append(";");
            }
        }
        return stringBuilder.toString();
    }

    private Map<Integer, HostBean> string2Map(String str) {
        Map<Integer, HostBean> hostBeanMap = new HashMap<>();
        // A null or empty stored string yields an empty map.
        if (!TextUtils.isEmpty(str)) {
            // split(";") drops trailing empty segments, so a stored value ending in ";" adds no
            // extra entry.
            String[]  strs = str.split(";");
            for (int i = 0, len = strs.length; i < len; i++) {
                // The -1 limit keeps an empty IP, so "a.com=" gives host "a.com" and ip "". Each
                // segment must contain "=", because s[1] is read unconditionally.
                String[] s = strs[i].split("=", -1);
                HostBean hostBean = new HostBean();
                hostBean.host = s[0];
                hostBean.ip = s[1];
                hostBeanMap.put(i, hostBean);
            }
        }
        return hostBeanMap;
    }
}
