package com.lantalio.hy.debug;

/**
 * A host the debug settings send to another IP.
 */
public class HostBean {
    public String host;
    public String ip;
}
