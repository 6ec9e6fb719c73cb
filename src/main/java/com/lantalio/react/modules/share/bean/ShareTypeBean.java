package com.lantalio.react.modules.share.bean;

import android.graphics.drawable.Drawable;

/**
 * 一个分享目标：JS 给出的类型和内容，以及本机应用的包名、类名、图标和名称
 */
public class ShareTypeBean {
    public String jsType;
    public String imgUrl;
    public String title;
    public String desc;
    public String link;
    public String packageName;
    public String clsName;
    public Drawable drawable;
    public String lable;
}
