/*
 * Handles the update server's answer and installs the packages it announces. onMsgResult skips
 * each entry that is not newer than the registered version or is already pending, records the
 * expected MD5 and starts a download whose handler calls install. install takes the MD5 back out
 * of pending, checks the file, moves it into HybridManager's folder and registers it. The shared
 * pending map keeps one id from being downloaded twice at once, and sendMessageError clears an
 * entry after a failure.
 */
package com.lantalio.hy.res.Listener;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lantalio.hy.res.HyResInitializer;
import com.lantalio.hy.res.HybridManager;
import com.lantalio.hy.res.model.HybridInfo;
import com.lantalio.hy.res.utils.DownloadData;
import com.lantalio.hy.res.utils.DownloadManager;
import com.lantalio.hy.res.utils.QLog;
import com.lantalio.libtask.AbsConductor;
import com.lantalio.libtask.TaskCallback;

import java.io.File;
import java.io.FileInputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Reads the update server's answer {"ret":0,"data":[{"hybridid","version","url","md5"},...]},
 * downloads each newer package and registers it once its MD5 matches.
 */
public class QpDownloadManager implements TaskCallback {

    private static final QpDownloadManager instance = new QpDownloadManager();

    /** hybrid id -> MD5 of the package being downloaded */
    private final Map<String, String> pending = new ConcurrentHashMap<String, String>();

    public static QpDownloadManager getInstance() {
        return instance;
    }

    /**
     * Dropping the entry lets a later answer start this package again; otherwise the pending check
     * would skip the id for good.
     */
    public void sendMessageError(String hybridid) {
        QLog.e("HyRes", "download failed: " + hybridid);
        pending.remove(hybridid);
    }

    @Override
    public void onMsgResult(AbsConductor conductor, boolean direct) {
        try {
            // Any failure while decoding, casting or parsing the answer lands in the catch below
            // and is only logged.
            JSONObject answer = JSON.parseObject(new String((byte[]) conductor.getResult(), "UTF-8"));
            // A ret other than 0, or a missing data array, ends the handling with nothing
            // downloaded.
            JSONArray updates = answer.getIntValue("ret") == 0 ? answer.getJSONArray("data") : null;
            if (updates == null) {
                return;
            }
            for (int i = 0; i < updates.size(); i++) {
                JSONObject update = updates.getJSONObject(i);
                String hybridid = update.getString("hybridid");
                int version = update.getIntValue("version");
                HybridInfo current = HybridManager.getInstance().getHybridInfoById(hybridid);
                // Example: with version 5 registered, an announced 4 or 5 is skipped and a 6 goes
                // on. An id that is already pending is skipped whatever its version, and a missing
                // version reads as 0.
                if ((current != null && current.version >= version) || pending.containsKey(hybridid)) {
                    continue;
                }
                // The MD5 is stored before the download starts, so install finds it when the
                // handler fires.
                pending.put(hybridid, update.getString("md5"));
                DownloadManager.getInstance().add(hybridid, update.getString("url"), String.valueOf(version),
                        new Handler(Looper.getMainLooper()) {
                            @Override
                            public void handleMessage(Message msg) {
                                // Only message 1001 leads to install; any other message is ignored
                                // here.
                                if (msg.what == 1001) {
                                    install((DownloadData) msg.obj);
                                }
                            }
                        });
            }
        } catch (Exception e) {
            QLog.e(e);
        }
    }

    /**
     * Moves a downloaded package whose MD5 is the announced one into the package folder, named
     * "&lt;hybridid&gt;_&lt;version&gt;_&lt;time&gt;.qp", and registers it; any other file is deleted.
     */
    void install(DownloadData data) {
        // Removing the entry first frees the id whether the install works or not. With no entry,
        // md5 is null, equalsIgnoreCase gives false, and the file is deleted as a mismatch.
        String md5 = pending.remove(data.hybridid);
        try {
            String actual = HyResInitializer.md5(new FileInputStream(data.savefile));
            if (!actual.equalsIgnoreCase(md5)) {
                QLog.e("HyRes", "md5 mismatch: " + data.url);
                data.savefile.delete();
                return;
            }
            File dir = HybridManager.getInstance().getDir();
            // The folder may not exist before the first install, and the rename below would fail
            // into a missing folder.
            dir.mkdirs();
            // Example: id h with nversion 3 gives h_3_, then 14 digits of local time, then .qp.
            File qp = new File(dir, data.hybridid + "_" + data.nversion + "_"
                    + new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date()) + ".qp");
            // If the rename fails, the downloaded file stays where it was and nothing is
            // registered.
            if (data.savefile.renameTo(qp)) {
                HybridManager.getInstance().register(qp);
            }
        } catch (Exception e) {
            QLog.e(e);
            data.savefile.delete();
        }
    }

    @Override
    public void onMsgError(AbsConductor conductor, boolean direct) {
        // Only logs, because no download or pending entry exists yet for a failed update request.
        QLog.e("HyRes", "update request failed: " + conductor.getError());
    }

    @Override
    public void onMsgRequest(AbsConductor conductor, boolean direct) {
    }

    @Override
    public void onMsgProgress(AbsConductor conductor, boolean direct) {
    }

    @Override
    public void onMsgStart(AbsConductor conductor, boolean direct) {
    }

    @Override
    public void onMsgEnd(AbsConductor conductor, boolean direct) {
    }

    @Override
    public void onMsgCancel(AbsConductor conductor, boolean direct) {
    }

    @Override
    public void onMsgCacheHit(AbsConductor conductor, boolean direct) {
    }
}
