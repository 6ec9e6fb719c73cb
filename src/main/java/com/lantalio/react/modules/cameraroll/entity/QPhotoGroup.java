package com.lantalio.react.modules.cameraroll.entity;

import com.lantalio.react.annotation.QReactField;

/**
 * 一个相册：id、名称、照片数和封面
 */
public class QPhotoGroup {
    @QReactField(name = "groupId")
    public String groupId;
    @QReactField(name = "groupName")
    public String groupName;
    @QReactField(name = "count")
    public int count;
    @QReactField(name = "cover")
    public String cover;
}
