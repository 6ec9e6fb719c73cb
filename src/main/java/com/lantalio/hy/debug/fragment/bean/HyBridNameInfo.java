package com.lantalio.hy.debug.fragment.bean;

/**
 * An offline package file named "&lt;name&gt;_&lt;version&gt;_&lt;time&gt;.qp".
 */
public class HyBridNameInfo {
	public String fileName;
	public String name;
	public String time;
	public int version;
}
