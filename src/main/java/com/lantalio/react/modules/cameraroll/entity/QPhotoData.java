package com.lantalio.react.modules.cameraroll.entity;

import com.lantalio.react.annotation.QReactField;

/**
 * 一张照片：content uri、高、宽，以及是否为刚拍的照片
 */
public class QPhotoData {
    @QReactField(name = "uri")
    public final String uri;
    @QReactField(name = "height")
    public final int height;
    @QReactField(name = "width")
    public final int width;
    @QReactField(name = "isNew")
    public final boolean isNew;

    public QPhotoData(String uri, int height, int width, boolean isNew) {
        this.uri = uri;
        this.height = height;
        this.width = width;
        this.isNew = isNew;
    }
}
