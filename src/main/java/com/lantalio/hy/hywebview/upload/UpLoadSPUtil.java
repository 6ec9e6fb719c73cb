/*
 * Keeps the upload counter and the last-upload time in one preference file through a single
 * eagerly built SPUtil, shared by HyWebView and UpVersionCallBack.
 */
package com.lantalio.hy.hywebview.upload;

import com.lantalio.core.basectx.application.QApplication;
import com.lantalio.hy.util.SPUtil;

public class UpLoadSPUtil {
    private static final String UPLOAD_VERSION_TIMES = "upload_version_times";
    public static final String UPLOAD_KEY = "times";
    public static final String UPLOAD_LAST_TIMES = "last_times";
    private SPUtil mSp;

    /**
     * Built when the class loads, so QApplication.getContext() must already be available at first
     * use.
     */
    private static UpLoadSPUtil instance = new UpLoadSPUtil();

    public static UpLoadSPUtil getInstance() {
        return instance;
    }

    private UpLoadSPUtil() {
        mSp = new SPUtil(QApplication.getContext(), UPLOAD_VERSION_TIMES);
    }

    /**
     * 存储long
     */
    public boolean putLong(String key, long value) {
        return mSp.putLong(key, value);
    }

    /**
     * 读取long
     */
    public long getLong(String key) {
        return mSp.getLong(key);
    }

    /**
     * 存储整形
     */
    public boolean putInt(String key, int value) {
        return mSp.putInt(key, value);
    }

    /**
     * 读取int
     */
    public int getInt(String key) {
    	 // Negative stored values read as 0, so add(key, 1) on a stored -3 writes 1.
    	 int value = mSp.getInt(key);
         return value < 0 ? 0 : value;
    }

    /**
     *
     * 增加数据
     *
     */
    public synchronized boolean add(String key, int value) {

        // synchronized makes the read and write one step for callers of add only; putInt called
        // directly takes no lock.
        int preValue = getInt(key);
        return putInt(key, preValue + value);
    }
}
