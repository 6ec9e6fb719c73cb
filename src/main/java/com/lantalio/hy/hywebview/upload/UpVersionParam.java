/*
 * Serializable holder for one usage report, filled by HyWebView and turned into form fields by
 * UpVersionRequestTask, one field per property in declaration order.
 */
package com.lantalio.hy.hywebview.upload;

import java.io.Serializable;

public class UpVersionParam implements Serializable {

    /**
     * HyWebView fills manu, model and sysVersion from Build.MANUFACTURER, Build.MODEL and
     * Build.VERSION.SDK_INT.
     */
    private String manu;
    private String model;
    private int sysVersion;
    private int crossVersion;
    /**
     * Taken from GlobalEnv.getGid(); q_vid likewise comes from GlobalEnv.getVid().
     */
    private String gid;
    private boolean crossRet;
	/**
	 * Creations counted since the last reset; UpVersionCallBack also reads it to return the count
	 * to storage when the upload fails.
	 */
	private int times;
	/**
	 * browserVersion and hyVersion are -1 when the version info has no matching package entry.
	 */
	private int browserVersion;
	private int hyVersion;
	private String q_vid;

	/**
	 * Arguments are positional, and times, browserVersion and hyVersion are three ints in a row,
	 * so swapping them still compiles and sends wrong values.
	 */
	public UpVersionParam(String manu, String model, int sysVersion, int crossVersion, String gid, boolean crossRet, int times,int browserVersion,int hyVersion,String qvid){


		this.manu = manu;
		this.model = model;
		this.sysVersion = sysVersion;
		this.crossVersion = crossVersion;
		this.gid = gid;
		this.crossRet = crossRet;
		this.times = times;
		this.browserVersion = browserVersion;
		this.hyVersion = hyVersion;
		this.q_vid = qvid;
	}

	public String getQ_vid() {
		return q_vid;
	}

	public void setQ_vid(String q_vid) {
		this.q_vid = q_vid;
	}

	public int getBrowserVersion() {
		return browserVersion;
	}

	public void setBrowserVersion(int browserVersion) {
		this.browserVersion = browserVersion;
	}

	public int getHyVersion() {
		return hyVersion;
	}

	public void setHyVersion(int hyVersion) {
		this.hyVersion = hyVersion;
	}

	public void setManu(String manu) {
        this.manu = manu;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setSysVersion(int sysVersion) {
        this.sysVersion = sysVersion;
    }

    public void setCrossVersion(int crossVersion) {
        this.crossVersion = crossVersion;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public void setCrossRet(boolean crossRet) {
        this.crossRet = crossRet;
    }

	public void setTimes(int times) {
		this.times = times;
	}

	public String getManu() {
        return manu;
    }

    public String getModel() {
        return model;
    }

    public int getSysVersion() {
        return sysVersion;
    }

    public int getCrossVersion() {
        return crossVersion;
    }

    public String getGid() {
        return gid;
    }

    public boolean isCrossRet() {
        return crossRet;
    }

	public int getTimes() {
		return times;
	}
}
