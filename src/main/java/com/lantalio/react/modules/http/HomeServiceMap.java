/*
 * Pairs an interface name with the conductor class that should run it; QHttpHelper reads
 * getTaskType to decide how to build and submit the request.
 */
package com.lantalio.react.modules.http;

import com.lantalio.libtask.AbsConductor;

//首页接口与子线程映射关系
public class HomeServiceMap {

    private final String mType;
    private final Class<? extends AbsConductor> mTaskType;

    HomeServiceMap(String type) {
        this(type, WrapHotdogConductor.class);
    }

    HomeServiceMap(String type, Class<? extends AbsConductor> conductorClass) {
        mType = type;
        mTaskType = conductorClass;
    }

    /**
     * Builds a new instance on every call with WrapHotdogConductor as the task type, so every key
     * from valueOf takes the hotdog path.
     */
    public static HomeServiceMap valueOf(String key) {
        return new HomeServiceMap(key);
    }

    /**
     * 接口名称
     */
    public String getDesc() {
        return mType;
    }

    public Class<?> getClazz() {
        return null;
    }

    public Class<? extends AbsConductor> getTaskType() {
        return mTaskType;
    }

}
