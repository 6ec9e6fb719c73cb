package com.lantalio.hy.res.utils;

import android.os.Handler;

import com.lantalio.hy.res.HyResInitializer;
import com.lantalio.libtask.ChiefGuard;
import com.lantalio.libtask.CrossConductor;
import com.lantalio.libtask.Ticket;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The downloads in progress, one per URL.
 */
public class DownloadManager {

    private static final DownloadManager instance = new DownloadManager();

    private final Map<String, DownloadData> downloads = new ConcurrentHashMap<String, DownloadData>();

    public static DownloadManager getInstance() {
        return instance;
    }

    /**
     * Downloads the URL into DownloadData's file, from where an earlier try stopped; the handler
     * gets DownloadData's messages. Gives null when the URL is being downloaded already.
     */
    public DownloadData add(String hybridid, String url, String version, Handler handler) {
        if (downloads.containsKey(url)) {
            return null;
        }
        DownloadData data = new DownloadData(hybridid, url, version, 0, handler);
        downloads.put(url, data);
        CrossConductor.Builder builder = new CrossConductor.Builder().setUrl(url);
        if (data.getDownloaded() > 0) {
            builder.addHeader("Range", "bytes=" + data.getDownloaded() + "-");
        }
        ChiefGuard.getInstance().addTask(HyResInitializer.getContext(), builder.create(data),
                new Ticket(Ticket.RequestFeature.MULTI_TRANSFER));
        return data;
    }

    public void remove(String url) {
        downloads.remove(url);
    }
}
