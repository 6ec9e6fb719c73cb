package com.lantalio.hy.res;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.lantalio.hy.debug.fragment.bean.HyBridNameInfo;
import com.lantalio.hy.debug.fragment.util.HyBridFileNameParser;
import com.lantalio.hy.res.Listener.QpDownloadManager;
import com.lantalio.hy.res.model.CommonParam;
import com.lantalio.hy.res.model.HybridInfo;
import com.lantalio.hy.res.utils.QLog;
import com.lantalio.libtask.ChiefGuard;
import com.lantalio.libtask.CrossConductor;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Entry of the offline packages: registers the packages shipped in the assets and asks the update
 * server (setServerUrl) for newer ones.
 */
public class HyResInitializer {

    private static HyResInitializer instance;
    private static Context context;
    private static final CommonParam cParam = new CommonParam();
    /** Modules whose versions go with the update request beside the registered packages. */
    private static final Map<String, String> modules = new ConcurrentHashMap<String, String>();

    private String serverUrl;

    private HyResInitializer() {
    }

    public static synchronized HyResInitializer getInstance(Context ctx) {
        if (instance == null) {
            instance = new HyResInitializer();
        }
        if (ctx != null) {
            context = ctx.getApplicationContext() == null ? ctx : ctx.getApplicationContext();
        }
        return instance;
    }

    public static Context getContext() {
        return context;
    }

    public static CommonParam getCParam() {
        return cParam;
    }

    public static Map<String, String> getModules() {
        return modules;
    }

    /**
     * The update server's address. When the caller gives none, the setting "app.server" (the base
     * URL of the app's server) followed by "/hy/update" is used; without either no update is
     * asked.
     */
    public void setServerUrl(String serverUrl) {
        String host = System.getProperty("app.server");
        this.serverUrl = TextUtils.isEmpty(serverUrl) && host != null ? host + "/hy/update" : serverUrl;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    /**
     * Registers the package asset qpName when its MD5 equals the hex text of the asset md5Name and
     * no newer or equal version of it is registered. Gives whether the package was registered.
     */
    public boolean regiestNewModuleFromAssert(AssetManager assets, String qpName, String md5Name) {
        HyBridNameInfo name = HyBridFileNameParser.parse(qpName);
        if (name == null) {
            QLog.e("HyRes", "not a package name: " + qpName);
            return false;
        }
        HybridManager manager = HybridManager.getInstance();
        HybridInfo current = manager.getHybridInfoById(name.name);
        if (current != null && current.version >= name.version && new File(current.path).exists()) {
            return false;
        }
        File dir = manager.getDir();
        File tmp = new File(dir, qpName + ".tmp");
        try {
            String md5 = new String(HybridManager.readAll(assets.open(md5Name)), "UTF-8").trim();
            dir.mkdirs();
            copy(assets.open(qpName), tmp);
            if (!md5(new FileInputStream(tmp)).equalsIgnoreCase(md5)) {
                QLog.e("HyRes", "md5 mismatch: " + qpName);
                tmp.delete();
                return false;
            }
            File qp = new File(dir, qpName);
            if (!tmp.renameTo(qp)) {
                throw new IOException("cannot move " + tmp);
            }
            return manager.register(qp) != null;
        } catch (Exception e) {
            QLog.e(e);
            tmp.delete();
            return false;
        }
    }

    /**
     * Copies the stream into the file.
     */
    static void copy(InputStream in, File to) throws IOException {
        OutputStream out = new FileOutputStream(to);
        try {
            out.write(HybridManager.readAll(in));
        } finally {
            out.close();
        }
    }

    /**
     * The hex MD5 of the stream's bytes.
     */
    public static String md5(InputStream in) throws Exception {
        MessageDigest digest = MessageDigest.getInstance("MD5");
        digest.update(HybridManager.readAll(in));
        return String.format("%032x", new BigInteger(1, digest.digest()));
    }

    /**
     * Asks the update server about every registered package and the added modules. Without a
     * server address nothing is sent.
     */
    public void sendUpdateRequest() {
        JSONObject versions = new JSONObject();
        for (HybridInfo info : HybridManager.getInstance().getHybridInfos()) {
            versions.put(info.hybridid, String.valueOf(info.version));
        }
        versions.putAll(modules);
        request(versions);
    }

    /**
     * Asks the update server about one package.
     */
    public void sendSingleUpdateRequest(HybridInfo info) {
        if (info != null) {
            JSONObject versions = new JSONObject();
            versions.put(info.hybridid, String.valueOf(info.version));
            request(versions);
        }
    }

    /**
     * POSTs {"cparam":{"pid","vid"},"modules":{"&lt;id&gt;":"&lt;version&gt;",...}} to the update server;
     * QpDownloadManager reads the answer.
     */
    private void request(JSONObject versions) {
        if (TextUtils.isEmpty(serverUrl)) {
            return;
        }
        JSONObject body = new JSONObject();
        body.put("cparam", cParam);
        body.put("modules", versions);
        try {
            ChiefGuard.getInstance().addTask(context, new CrossConductor.Builder().setUrl(serverUrl)
                    .setContent(body.toJSONString().getBytes("UTF-8"))
                    .addHeader("Content-Type", "application/json")
                    .create(QpDownloadManager.getInstance()));
        } catch (UnsupportedEncodingException e) {
            QLog.e(e);
        }
    }
}
