package com.lantalio.framework.abtest;

import java.io.Serializable;
import java.util.Map;

/**
 * One AB test as the server assigns it: its id and version, the variant (ab_type) and that
 * variant's values (ab_achieve).
 */
public class Strategy implements Serializable {
    private static final long serialVersionUID = 1L;

    public String ab_id;
    public int ab_version;
    public String ab_type;
    public Map<String, Object> ab_achieve;

    @Override
    public String toString() {
        return "Strategy [ab_id=" + ab_id + ", ab_version=" + ab_version + ", ab_type=" + ab_type
                + ", ab_achieve=" + ab_achieve + "]";
    }
}
