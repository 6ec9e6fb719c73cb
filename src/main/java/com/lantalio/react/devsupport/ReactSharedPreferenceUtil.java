/*
 * Process-wide wrapper around the app's default SharedPreferences, created lazily from the
 * QGlobalEnv context on first use, so QGlobalEnv must already hold a context by then. Static put
 * and get overloads forward to that store, and two keys hold JSON: the list of hybrid id settings
 * and the React Native log settings. Readers return null for an empty or unparsable value, and an
 * unparsable value is reset to the empty string so later reads do not fail again.
 */
package com.lantalio.react.devsupport;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.facebook.react.devsupport.log.LogSettingModule;
import com.lantalio.react.init.QGlobalEnv;

import java.util.ArrayList;
import java.util.List;

public class ReactSharedPreferenceUtil {

    // 缓存SharePreferences
    private SharedPreferences mPreferences;

    //缓存Key
    public static final String KEY_JS_BUNDLE_LOAD_WAY_DATA = "key_js_bundle_load_way_data";
    public static final String KEY_RN_LOG = "key_rn_log";

    // 单例模式
    private static ReactSharedPreferenceUtil instance = null;

    private ReactSharedPreferenceUtil(Context context) {
        mPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static ReactSharedPreferenceUtil getInstance() {
        if (instance == null) {
            // Double-checked: the lock is taken only while no instance exists, and the second
            // check keeps two threads from building two.
            synchronized (ReactSharedPreferenceUtil.class) {
                if (instance == null) {
                    instance = new ReactSharedPreferenceUtil(QGlobalEnv.getInstance().getContext());
                }
            }
        }
        return instance;
    }


    public static void putPreferences(String key,String value){
        // apply writes asynchronously; the in-memory value is visible to the next get at once.
        getInstance().mPreferences.edit().putString(key, value).apply();
    }


    public static void removePreferences(String key){
        getInstance().mPreferences.edit().remove(key).apply();
    }

    public static void putPreferences(String key,boolean value){
        getInstance().mPreferences.edit().putBoolean(key, value).apply();
    }


    public static void putPreferences(String key,int value){
        getInstance().mPreferences.edit().putInt(key, value).apply();
    }

    public static void putPreferences(String key,long value){
        getInstance().mPreferences.edit().putLong(key, value).apply();
    }

    public static void putPreferences(String key,float value){
        getInstance().mPreferences.edit().putFloat(key, value).apply();
    }


    public static boolean getPreferences(String key, boolean defValue){
        return getInstance().mPreferences.getBoolean(key, defValue) ;
    }

    public static int getPreferences(String key, int defValue){
        return getInstance().mPreferences.getInt(key, defValue) ;
    }

    public static String getPreferences(String key, String defValue){
        return getInstance().mPreferences.getString(key, defValue) ;
    }

    public static long getPreferences(String key, long defValue){
        return getInstance().mPreferences.getLong(key, defValue) ;
    }

    public static float getPreferences(String key, float defValue){
        return getInstance().mPreferences.getFloat(key, defValue) ;
    }


    public static HybridIdDetail getHybridIdDetailFromId(String hybridId) {
        HybridIdDetail finalObject = null;
        // A null or empty id returns null without reading or writing the store.
        if (hybridId != null && !"".equals(hybridId)) {
            List<HybridIdDetail> hybridIdList = getHybridIdList();
            if (hybridIdList != null) {
                // The first entry with an equal id wins; each call parses the stored JSON again,
                // so the returned object is a fresh copy and changes to it are not stored unless
                // the list is written back.
                for (HybridIdDetail object : hybridIdList) {
                    if (hybridId.equals(object.getHybridId())) {
                        finalObject = object;
                        break;
                    }
                }
            } else {
                hybridIdList = new ArrayList<HybridIdDetail>();
            }
            if (finalObject == null) {
                // A missing id is added with RELEASE, replacing whatever environment the
                // constructor chose, and the whole list is rewritten: stored entries a and c plus
                // a request for b are saved as a, c, b.
                finalObject = new HybridIdDetail(hybridId);
                finalObject.setCurModule(InitEnvironment.RELEASE);
                hybridIdList.add(finalObject);
                putPreferences(KEY_JS_BUNDLE_LOAD_WAY_DATA, JSONArray.toJSON(hybridIdList).toString());
            }
        }
        return finalObject;
    }

    public static List<HybridIdDetail> getHybridIdList() {
        String hybridIdStrData = getPreferences(KEY_JS_BUNDLE_LOAD_WAY_DATA, "");
        // The empty string marks no saved list, which is also the default for a missing key.
        if (!"".equals(hybridIdStrData)) {
            try {
                List<HybridIdDetail> hybridIdListObject = JSONArray.parseArray(hybridIdStrData,HybridIdDetail.class);
                return hybridIdListObject;
            } catch (Exception e) {
                putPreferences(KEY_JS_BUNDLE_LOAD_WAY_DATA, "");
            }
        }
        return null;
    }


    public static LogSettingModule getLogSettingModule() {
        String sVal = getPreferences(KEY_RN_LOG, "");
        if (!"".equals(sVal)) {
            try {
               return JSONObject.parseObject(sVal,LogSettingModule.class);
            } catch (Exception e) {
                putPreferences(KEY_RN_LOG, "");
            }
        }
        return null;
    }

}
