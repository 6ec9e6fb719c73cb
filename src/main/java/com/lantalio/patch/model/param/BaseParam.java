/*
 * Builds a cache key by serializing the parameter object to JSON; on any exception it logs and
 * returns null.
 */
package com.lantalio.patch.model.param;

import com.lantalio.json.JsonUtils;
import com.lantalio.tools.log.QLog;

import java.io.Serializable;

public class BaseParam implements Serializable {

    public String newCacheKey() {
        String key = null;
        try {
            key = JsonUtils.toJsonString(this);
        } catch (Exception e) {
            QLog.e(e);
        }
        return key;
    }
}
