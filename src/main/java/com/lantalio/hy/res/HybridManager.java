package com.lantalio.hy.res;

import android.content.Context;
import android.webkit.WebResourceResponse;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lantalio.hy.debug.fragment.bean.HyBridNameInfo;
import com.lantalio.hy.debug.fragment.util.HyBridFileNameParser;
import com.lantalio.hy.res.model.HybridInfo;
import com.lantalio.hy.res.utils.QLog;
import com.lantalio.hy.res.utils.QunarUtils;
import com.lantalio.hy.util.QHepburnMimeTypeUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * The registered offline packages. A package is a zip file in the "hybrid" folder of the app's files,
 * named "&lt;hybridid&gt;_&lt;version&gt;_&lt;time&gt;.qp"; its entry "manifest.json" reads
 * {"map":{"&lt;url&gt;":"&lt;entry&gt;",...},"extra":{...}}. A request whose URL, without its query,
 * is in a map is answered from the package's entry.
 */
public class HybridManager {

    public static final String MANIFEST = "manifest.json";

    private static HybridManager instance;

    private final Map<String, HybridInfo> infos = new ConcurrentHashMap<String, HybridInfo>();
    private final File dir;

    private HybridManager(File dir) {
        this.dir = dir;
        if (dir != null) {
            for (HyBridNameInfo name : HyBridFileNameParser.parser(dir)) {
                register(new File(dir, name.fileName));
            }
        }
    }

    /**
     * The packages of the app dir of HyResInitializer's context; they are read again when that
     * dir changes.
     */
    public static synchronized HybridManager getInstance() {
        Context context = HyResInitializer.getContext();
        File dir = context == null ? null : new File(QunarUtils.getFilesDir(context), "hybrid");
        if (instance == null || (dir != null && !dir.equals(instance.dir))) {
            instance = new HybridManager(dir);
        }
        return instance;
    }

    public File getDir() {
        return dir;
    }

    /**
     * Makes the package file the one that answers for its hybrid id, unless a newer version is
     * registered (then the file is deleted); the file of an older version is deleted. Gives the
     * registered info, or null when the file is no readable package.
     */
    public synchronized HybridInfo register(File qp) {
        HyBridNameInfo name = HyBridFileNameParser.parse(qp.getName());
        if (name == null) {
            return null;
        }
        HybridInfo info = new HybridInfo(name.name, name.version);
        info.path = qp.getAbsolutePath();
        ZipFile zip = null;
        try {
            zip = new ZipFile(qp);
            ZipEntry entry = zip.getEntry(MANIFEST);
            if (entry != null) {
                JSONObject manifest = JSON.parseObject(new String(readAll(zip.getInputStream(entry)), "UTF-8"));
                JSONObject map = manifest.getJSONObject("map");
                if (map != null) {
                    for (String url : map.keySet()) {
                        info.urls.put(withoutQuery(url), map.getString(url));
                    }
                }
                info.extra = manifest.getJSONObject("extra");
            }
        } catch (Exception e) {
            QLog.e(e);
            return null;
        } finally {
            close(zip);
        }
        HybridInfo old = infos.get(info.hybridid);
        if (old != null && !old.path.equals(info.path)) {
            if (old.version > info.version) {
                qp.delete();
                return old;
            }
            new File(old.path).delete();
        }
        infos.put(info.hybridid, info);
        return info;
    }

    /**
     * The resource for the URL from the package that maps it, with the MIME type its name tells;
     * null when no package maps it or the package file is gone.
     */
    public WebResourceResponse getResByUrl(String url) {
        if (url == null) {
            return null;
        }
        String key = withoutQuery(url);
        for (HybridInfo info : infos.values()) {
            String entryName = info.urls.get(key);
            if (entryName == null) {
                continue;
            }
            ZipFile zip = null;
            try {
                zip = new ZipFile(info.path);
                ZipEntry entry = zip.getEntry(entryName);
                if (entry == null) {
                    return null;
                }
                byte[] data = readAll(zip.getInputStream(entry));
                return new WebResourceResponse(QHepburnMimeTypeUtils.obtainMimeType(url), "utf-8",
                        new ByteArrayInputStream(data));
            } catch (IOException e) {
                QLog.e(e);
                infos.remove(info.hybridid);
                return null;
            } finally {
                close(zip);
            }
        }
        return null;
    }

    public String getHybrididByUrl(String url) {
        if (url != null) {
            String key = withoutQuery(url);
            for (HybridInfo info : infos.values()) {
                if (info.urls.containsKey(key)) {
                    return info.hybridid;
                }
            }
        }
        return null;
    }

    public List<String> getUrlsByHyId(String hybridId) {
        HybridInfo info = hybridId == null ? null : infos.get(hybridId);
        return info == null ? new ArrayList<String>() : new ArrayList<String>(info.urls.keySet());
    }

    public HybridInfo getHybridInfoById(String hybridId) {
        return hybridId == null ? null : infos.get(hybridId);
    }

    /**
     * The info of a package that is not installed: version 0, so any served version is newer.
     */
    public HybridInfo getDefaultHybridInfo(String hybridId) {
        return new HybridInfo(hybridId, 0);
    }

    public JSONObject getExtraByHyId(String hybridId) {
        HybridInfo info = getHybridInfoById(hybridId);
        return info == null ? null : info.extra;
    }

    public List<HybridInfo> getHybridInfos() {
        return new ArrayList<HybridInfo>(infos.values());
    }

    private static String withoutQuery(String url) {
        return url.split("[?#]", 2)[0];
    }

    public static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    private static void close(ZipFile zip) {
        if (zip != null) {
            try {
                zip.close();
            } catch (IOException e) {
                QLog.e(e);
            }
        }
    }
}
