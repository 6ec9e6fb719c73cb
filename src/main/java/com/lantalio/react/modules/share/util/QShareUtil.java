package com.lantalio.react.modules.share.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.lantalio.react.modules.share.bean.ShareTypeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享目标：JS 给出的每一项 {type, title, desc, link, imgUrl, packageName} 对应本机能接收文字分享（ACTION_SEND）的应用。
 * wechatTimeline、wechatFriends 只对应微信；给出 packageName 的只对应该应用；其余对应所有能分享的应用。
 */
public class QShareUtil {
    private static final String WECHAT_PACKAGE = "com.tencent.mm";

    public static List<ReadableMap> convertFromArray(ReadableArray array) {
        List<ReadableMap> list = new ArrayList<>();
        for (int i = 0; i < array.size(); i++) {
            list.add(array.getMap(i));
        }
        return list;
    }

    public static List<ShareTypeBean> filterFromeExistedApp(List<ReadableMap> items, Context context) {
        PackageManager pm = context.getPackageManager();
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        List<ResolveInfo> targets = pm.queryIntentActivities(send, 0);
        List<ShareTypeBean> beans = new ArrayList<>();
        for (ReadableMap item : items) {
            String type = getString(item, "type");
            String packageName = type != null && type.startsWith("wechat") ? WECHAT_PACKAGE : getString(item, "packageName");
            for (ResolveInfo target : targets) {
                if (packageName != null && !packageName.equals(target.activityInfo.packageName)) {
                    continue;
                }
                ShareTypeBean bean = new ShareTypeBean();
                bean.jsType = type;
                bean.title = getString(item, "title");
                bean.desc = getString(item, "desc");
                bean.link = getString(item, "link");
                bean.imgUrl = getString(item, "imgUrl");
                bean.packageName = target.activityInfo.packageName;
                bean.clsName = target.activityInfo.name;
                bean.drawable = target.loadIcon(pm);
                bean.lable = "wechatTimeline".equals(type) ? "朋友圈" : "wechatFriends".equals(type) ? "微信好友"
                        : String.valueOf(target.loadLabel(pm));
                beans.add(bean);
            }
        }
        return beans;
    }

    private static String getString(ReadableMap map, String key) {
        return map.hasKey(key) && !map.isNull(key) ? map.getString(key) : null;
    }
}
