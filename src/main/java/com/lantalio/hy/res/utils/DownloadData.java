/*
 * Tracks one resumable download of a versioned resource into a cache file and reacts to the task
 * library's callbacks. The constructor builds a file name from the URL and version, restores the
 * expected total size from shared preferences, and treats the existing file length as bytes
 * already downloaded. onMsgStart opens the file at that offset, and onMsgResult appends each chunk
 * and posts progress through the handler. onMsgEnd and onMsgCancel close the file and remove the
 * URL from DownloadManager. Failures post message 1002 or notify QpDownloadManager.
 */
package com.lantalio.hy.res.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import com.lantalio.hy.res.HyResInitializer;
import com.lantalio.hy.res.Listener.QpDownloadManager;
import com.lantalio.libtask.AbsConductor;
import com.lantalio.libtask.TaskCallback;
import com.lantalio.tools.log.QLog;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class DownloadData implements TaskCallback {
    public String hybridid;
    public String url;
    public String nversion;

    /** 本次下载的文件路径 **/
    public File savefile;
    /** 已下载数据 **/
    private long downloaded;
    /** 源文件大小 **/
    private long filesize;
    public Handler handler;
    private RandomAccessFile os;
    public int type;
    private SharedPreferences preferences;
    private String filename; // 文件名
    /**
     * Joined with filename, so each URL and version pair keeps its own stored total size.
     */
    private static final String KEY_FOR_FILESIZE = "key_for_filesize_";

    public DownloadData(String hybridid, String url, String nversion,
                        int type, Handler handler) {
        this.hybridid = hybridid;
        this.type = type;
        this.handler = handler;
        this.nversion = nversion;
        this.url = url;
        // 实例化文件名
        filename = "";
        String ex = "";
        if (url != null && url.length() > 0) {
            if (url.contains("/")) {
                filename = url.substring(url.lastIndexOf('/') + 1);
                try {
                    // When the last segment has no dot, lastIndexOf returns -1 and substring
                    // throws, so the extension falls back to empty and the dot check below leaves
                    // the name unchanged.
                    ex = filename.substring(filename.lastIndexOf("."));
                } catch (Exception e) {
                    ex = "";
                }
                int dot = filename.lastIndexOf(".");
                if (dot >= 0) {
                    filename = filename.substring(0, dot);
                }
            }
        }
        // 此式保证了如果QP更新版本，则不会存在冲突
        filename += "{" + nversion + "}";
        preferences = HyResInitializer.getContext().getSharedPreferences(
                "qunar_hy_res", Context.MODE_PRIVATE);
        // Must run after the name is final, because the preference key is built from it.
        loadDatas();
        File ndir = new File(
                QunarUtils.getAppDir(HyResInitializer.getContext()),
                "files/caches");
        String path = null;
        try {
            path = ndir.getCanonicalPath();
        } catch (Exception e) {
            QLog.e(e);
        }
        // 此式保证了如果同一版本，则再次下载不处理就可以复用
        savefile = new File(path,
                filename + ex);
        if (!savefile.getParentFile().exists()) {
            savefile.getParentFile().mkdirs();
        }
        // Resume point: bytes an earlier attempt left in the file count as downloaded, and a
        // missing file yields 0.
        downloaded = savefile.length();
        saveDatas();
    }

    /**
     * 从缓存加载文件大小
     */
    private void loadDatas() {
        filesize = preferences.getLong(KEY_FOR_FILESIZE + filename, 0);
    }

    /**
     * save当前数据到缓存
     */
    public void saveDatas() {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(KEY_FOR_FILESIZE + filename, filesize);
        editor.apply();
    }

    /**
     * Persisted right away so a later instance for the same name can reload the total in
     * loadDatas.
     */
    private synchronized void setFileSize(long filesize) {
        this.filesize = filesize;
        saveDatas();
    }

    /**
     * 暴露出已下载的文件大小
     */
    public synchronized long getDownloaded() {
        return this.downloaded;
    }

    private synchronized void setDownloaded(long length) {
        this.downloaded = length;
    }

    private synchronized long getFilesize() {
        return this.filesize;
    }

    @Override
    public int hashCode() {
        int result = 0;
        if (url != null) {
            result += url.hashCode();
        }
        if (nversion != null) {
            result += nversion.hashCode();
        }
        return result;
    }

    @Override
    public void onMsgCacheHit(AbsConductor absConductorImpl, boolean fromCache) {

    }

    @Override
    public void onMsgRequest(AbsConductor absConductorImpl, boolean fromCache) {

    }

    @Override
    public void onMsgResult(AbsConductor conductor, boolean fromCache) {
        long total = conductor.getResultTotal();
        int length = conductor.getCurrentLength();
        // Only the first total is stored; a nonzero size restored from preferences is kept as is.
        if (getFilesize() == 0) {
            setFileSize(total);
        }
        // A zero total counts as failure: the task is cancelled, the partial file is removed and
        // 1002 is posted.
        if (total == 0) {
            conductor.cancel();
            if (savefile != null && savefile.exists()) {
                savefile.delete();
            }
            handler.sendEmptyMessage(1002);
        } else {
            if (length > 0) {
                try {
                    // os is only assigned in onMsgStart, so if opening failed there, a chunk falls
                    // into the same cancel, delete and 1002 path.
                    if (os == null)
                        throw new IOException("os is null");
                    os.write((byte[]) conductor.getResult());
                    // The counter grows by the chunk length once the chunk is written.
                    setDownloaded(downloaded + length);
                } catch (Exception e) {
                    QLog.e(e);
                    conductor.cancel();
                    if (savefile != null && savefile.exists()) {
                        savefile.delete();
                    }
                    handler.sendEmptyMessage(1002);
                    return;
                }
            }
            // Message 1003 is posted for every result, even one with no bytes, and carries this
            // object so the receiver can read getDownloaded.
            Message message = handler.obtainMessage(1003, this);
            handler.sendMessage(message);
        }
    }

    @Override
    public void onMsgError(AbsConductor conductor, boolean fromCache) {
        if (savefile != null && savefile.exists()) {
            savefile.delete();
        }
        QLog.i("WTtask", "DownloadData>onMsgError:url:" + url + "已下载：" + downloaded + "共：" + filesize, new Object[0]);
        QpDownloadManager.getInstance().sendMessageError(hybridid);
    }

    @Override
    public void onMsgProgress(AbsConductor conductor, boolean fromCache) {
    }

    @Override
    public void onMsgStart(AbsConductor conductor, boolean fromCache) {
        try {
            os = new RandomAccessFile(savefile, "rw");
            // Seeking to downloaded makes new chunks land after the bytes kept from a previous
            // attempt, matching the offset set in the constructor.
            os.seek(downloaded);
        } catch (Exception e) {
            QLog.e(e);
            conductor.cancel();
            handler.sendEmptyMessage(1002);
        }
    }

    @Override
    public void onMsgEnd(AbsConductor conductor, boolean fromCache) {
        try {
            if (os != null)
                os.close();
        } catch (Exception e) {
            QLog.e(e);
        }
        QLog.i("WTtask", "DownloadData>onMsgEnd:url:" + url + "已下载：" + downloaded + "共：" + filesize+"下载文件："+savefile.length(), new Object[0]);
        // The URL is removed from DownloadManager whether the task ended with an error or not.
        DownloadManager.getInstance().remove(url);
        // A negative conductor error posts 1002; otherwise 1001 carries this object. The file is
        // kept here, unlike in onMsgError.
        if (conductor.getError() < 0) {
            handler.sendEmptyMessage(1002);
            QLog.i("WTtask", "DownloadData>onMsgEnd>error:url:" + url + "已下载：" + downloaded + "共：" + filesize+"下载文件："+savefile.length(), new Object[0]);
        } else {
            Message message = handler.obtainMessage(1001, this);
            handler.sendMessage(message);
        }
    }

    @Override
    public void onMsgCancel(AbsConductor conductor, boolean fromCache) {
        try {
            if (os != null)
                os.close();
        } catch (Exception e) {
            QLog.e(e);
        }
        QLog.i("WTtask", "DownloadData>onMsgCancel:url:" + url + "已下载：" + downloaded + "共：" + filesize+"下载文件："+savefile.length(), new Object[0]);
        DownloadManager.getInstance().remove(url);
        QpDownloadManager.getInstance().sendMessageError(hybridid);
    }
}
