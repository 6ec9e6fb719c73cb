package com.lantalio.react.modules.cameraroll.entity;

import com.lantalio.react.annotation.QReactField;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册中的一页照片；endCursor 是下一页的 after（最后一张的拍摄时间），hasNextPage 表示还有更早的照片
 */
public class QPhotoFromGroupData {
    @QReactField(name = "photos")
    public List<QPhotoData> photos = new ArrayList<>();
    @QReactField(name = "endCursor")
    public String endCursor;
    @QReactField(name = "hasNextPage")
    public boolean hasNextPage;
}
