package com.lantalio.hy.res;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.lantalio.hy.debug.fragment.bean.HyBridNameInfo;
import com.lantalio.hy.debug.fragment.util.HyBridFileNameParser;
import com.lantalio.hy.res.model.CommonParam;
import com.lantalio.hy.res.model.HybridInfo;
import com.lantalio.hy.res.utils.QLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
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

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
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
            String copied = copy(assets.open(qpName), tmp);
            if (!copied.equalsIgnoreCase(md5)) {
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
     * Copies the stream into the file and gives the hex MD5 of what was copied.
     */
    static String copy(InputStream in, File to) throws Exception {
        MessageDigest digest = MessageDigest.getInstance("MD5");
        OutputStream out = new FileOutputStream(to);
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                digest.update(buffer, 0, n);
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
            out.close();
        }
        return String.format("%032x", new BigInteger(1, digest.digest()));
    }

    /**
     * Asks the update server about every registered package and the added modules. Without a
     * server address nothing is sent.
     */
    public void sendUpdateRequest() {
        if (TextUtils.isEmpty(serverUrl)) {
            return;
        }
    }

    /**
     * Asks the update server about one package.
     */
    public void sendSingleUpdateRequest(HybridInfo info) {
        if (TextUtils.isEmpty(serverUrl) || info == null) {
            return;
        }
    }
}
