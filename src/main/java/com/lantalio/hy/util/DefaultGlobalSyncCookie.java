/*
 * Writes the default cookies for the qunar.com domain through HyWebSynCookieUtil each time onSync
 * runs. Device and user identifiers, a mock-location flag and per-package version numbers go into
 * the JSON cookie QN241, a comma-joined ID list goes into QN270, and a fresh csrfToken is set.
 * userValidate then decides whether the login cookies _v, _t, _q and _s are written from the
 * stored user-center result or removed. Every value is read from GlobalEnv and QApplication at
 * call time.
 */
package com.lantalio.hy.util;

import android.provider.Settings;
import android.text.TextUtils;

import com.lantalio.atomenv.GlobalEnv;
import com.lantalio.atomenv.uc.model.GlobalUCUserInfo;
import com.lantalio.core.basectx.application.QApplication;
import com.lantalio.tools.DateTimeUtils;
import com.lantalio.tools.log.QLog;

import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.Calendar;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 用于同步默认需要写入的cookie
 */
public class DefaultGlobalSyncCookie implements HyWebSynCookieUtil.ISyncCookie {

    @Override
    public void onSync() {
        //用于判断是否模拟定位  -1：无法判断，0：非模拟定位 ，1：模拟定位
        int mockLocationFlag = -1;
        try {
            // mockLocationFlag stays -1 only if the settings read throws; otherwise it takes the
            // stored value, or 0 when the setting is absent.
            mockLocationFlag = Settings.Secure.getInt(QApplication.getContext().getContentResolver(), Settings.Secure.ALLOW_MOCK_LOCATION, 0);
        } catch (Throwable e) {
            QLog.e(e);
        }

        // Any exception in this block, such as malformed version JSON, skips both QN241 and QN270,
        // but the csrfToken and the login cookies below are still handled.
        try {
            //添加版本信息
            String uid = GlobalEnv.getInstance().getUid();
            String gid = GlobalEnv.getInstance().getGid();
            String pid = GlobalEnv.getInstance().getPid();
            String cid = GlobalEnv.getInstance().getCid();
            String uuid = GlobalEnv.getInstance().getUUID();
            String vid = GlobalEnv.getInstance().getVid();

            JSONObject qunar241 = new JSONObject();
            qunar241.put("uid", uid);
            qunar241.put("gid", gid);
            qunar241.put("pid", pid);
            qunar241.put("cid", cid);
            qunar241.put("uuid", uuid);
            qunar241.put("lt", mockLocationFlag);
            qunar241.put("scheme", GlobalEnv.getInstance().getScheme());
            qunar241.put("vid", vid);
            qunar241.put("usid", GlobalEnv.getInstance().getUserId());

            String versionInfo = QApplication.getVersionInfo();
            if (!TextUtils.isEmpty(versionInfo)) {
                //去掉com.lantalio.* 和 com.lantalio.atom.* 前缀
                String newVersionInfo = versionInfo.replaceAll("com.lantalio.atom.", "").replaceAll("com.lantalio.", "");
                JSONArray jsonArray = new JSONArray(newVersionInfo);
                JSONObject versionJson = new JSONObject();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    // Entries missing either key are skipped, and a repeated packageName keeps the
                    // last version because put overwrites.
                    if (jsonObject.has("version") && jsonObject.has("packageName")) {
                        versionJson.put(jsonObject.getString("packageName"), jsonObject.getString("version"));
                    }
                }
                // 版本号存放入Cookie,以atomversion key存放
                qunar241.put("atomversion", versionJson);
            }

            String c241Str = qunar241.toString();

            QLog.d("___versionCookie____", c241Str, new Object[0]);

            HyWebSynCookieUtil.setCookie("qunar.com", "QN241", c241Str);
            StringBuilder sb = new StringBuilder();
            // Values are joined as uid,vid,cid,gid, with a null appended as the text "null"; URL
            // encoding then turns each comma into %2C.
            sb.append(uid).append(",")
                .append(vid).append(",")
                .append(cid).append(",")
                .append(gid);
            HyWebSynCookieUtil.setCookie("qunar.com", "QN270", URLEncoder.encode(sb.toString(), "UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A new 15-character token is generated on every sync.
        HyWebSynCookieUtil.setCookie("qunar.com", "csrfToken", getRandomString(15));

        //这里添加登录后写入的Cookie
        if (userValidate()) {
            String qCookie = GlobalEnv.getInstance().getGlobalUCUserResult().getData().getUinfo().getUCookie().getQcookie();
            // A Qcookie containing "@" is written wrapped in double quotes; any other Qcookie is
            // written unchanged.
            if (qCookie.contains("@")) {
                qCookie = '"' + qCookie + '"';
            }
            HyWebSynCookieUtil.setCookie("qunar.com", "_v", GlobalEnv.getInstance().getGlobalUCUserResult()
                .getData().getUinfo().getUCookie().getVcookie());
            HyWebSynCookieUtil.setCookie("qunar.com", "_t", GlobalEnv.getInstance().getGlobalUCUserResult()
                .getData().getUinfo().getUCookie().getTcookie());
            HyWebSynCookieUtil.setCookie("qunar.com", "_q", qCookie);
            // The " ;HttpOnly" suffix is passed as part of the _s value string itself.
            HyWebSynCookieUtil.setCookie("qunar.com", "_s", GlobalEnv.getInstance().getUUID() + " ;HttpOnly");
        } else {
            // When the login check fails, all four login cookies are removed so none outlives a
            // failed check.
            HyWebSynCookieUtil.removeCookie("qunar.com", "_v");
            HyWebSynCookieUtil.removeCookie("qunar.com", "_t");
            HyWebSynCookieUtil.removeCookie("qunar.com", "_q");
            HyWebSynCookieUtil.removeCookie("qunar.com", "_s");
        }
    }

    /**
     * Returns true only when the stored result has data, a uinfo with a non-empty uuid, a
     * non-empty exptime and a phone other than the empty string; a null phone passes that test.
     * exptime is parsed as epoch milliseconds, and a non-numeric value throws
     * NumberFormatException to the caller.
     */
    public static boolean userValidate() {
        if (GlobalEnv.getInstance().getGlobalUCUserResult() == null
            || GlobalEnv.getInstance().getGlobalUCUserResult().getData() == null) {
            return false;
        } else {
            GlobalUCUserInfo uinfo = GlobalEnv.getInstance().getGlobalUCUserResult().getData().getUinfo();
            if (uinfo != null && !TextUtils.isEmpty(uinfo.uuid)) {
                String exptime = uinfo.exptime;
                if (exptime == null || "".equals(exptime)) {
                    return false;
                }
                long expired = Long.parseLong(exptime);
                Calendar calExp = Calendar.getInstance();
                calExp.setTimeInMillis(expired);
                Calendar now = DateTimeUtils.getCurrentDateTime();
                //当前时间加一天
                Calendar comp = DateTimeUtils.getDateAdd(now, 1);
                //一天后仍未过期且手机号不为空
                if (comp.compareTo(calExp) <= 0
                    && !"".equals(uinfo.phone)) {
                    return true;
                } else {
                    return false;
                }
            }
            return false;

        }
    }

    private String getRandomString(int length) { //length表示生成字符串的长度
        String base = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
        Random random = new SecureRandom();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < length; i++) {
            // Each character is drawn independently by SecureRandom, with an index uniform over
            // the 62-character alphabet.
            int number = random.nextInt(base.length());
            sb.append(base.charAt(number));
        }
        return sb.toString();
    }
}
