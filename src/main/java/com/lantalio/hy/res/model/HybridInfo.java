package com.lantalio.hy.res.model;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One offline package (.qp): its id and version, the file that holds it, the resource URLs it
 * answers (URL without query, mapped to the zip entry) and its extra data.
 */
public class HybridInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public String hybridid;
    public int version;
    public String path;
    public Map<String, String> urls = new LinkedHashMap<String, String>();
    public JSONObject extra;

    public HybridInfo() {
    }

    public HybridInfo(String hybridid, int version) {
        this.hybridid = hybridid;
        this.version = version;
    }
}
