package com.lantalio.hy.debug.fragment.bean;

/**
 * A URL answered from an offline package, and when.
 */
public class OffLineUrlBean {
    public String url;
    public long time;
}
