// Stand-in for the React Native fork's log helper (devsupport.log.ReactLogHelper), which held the developer log
// settings: the log filters, printing and sending to a log server. Nothing is sent from this stand-in; it keeps
// the settings, and starting it stores a first settings entry so that the developer log screen has one to edit.
package com.facebook.react.devsupport.log;

import com.alibaba.fastjson.JSONObject;
import com.lantalio.react.devsupport.ReactSharedPreferenceUtil;

import java.util.Arrays;
import java.util.List;

public class ReactLogHelper {
    /** The log tags a developer can switch on and off. */
    public static final List<String> filters = Arrays.asList("React", "wt", "wt_init", "qav");

    private static final ReactLogHelper sInstance = new ReactLogHelper();
    private LogSettingModule mLogSetting;

    public static ReactLogHelper getInstance() {
        return sInstance;
    }

    public void startPostLog() {
        mLogSetting = ReactSharedPreferenceUtil.getLogSettingModule();
        if (mLogSetting == null) {
            mLogSetting = new LogSettingModule();
            ReactSharedPreferenceUtil.putPreferences(ReactSharedPreferenceUtil.KEY_RN_LOG,
                    JSONObject.toJSON(mLogSetting).toString());
        }
    }

    public void onChangeReactLog(LogSettingModule logSettingModule) {
        mLogSetting = logSettingModule;
    }
}
