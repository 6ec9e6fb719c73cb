/*
 * Base type for response models: each result is Serializable and carries a BStatus. getExt always
 * returns null, while setExt writes the value under key "ext" into a Storage that is created on
 * first use and shared by all instances.
 */
package com.lantalio.patch.model.response;

import com.lantalio.core.basectx.application.QApplication;
import com.lantalio.storage.Storage;

import java.io.Serializable;

public class BaseResult implements Serializable {
    private static final long serialVersionUID = 1L;
    private static Storage storage;

    /**
     * 获取扩展字段
     */
    public String getExt() {
        return null;
    }

    /**
     * 设置扩展字段 扩展字段存本地
     */
    public void setExt(String value) {
        if (storage == null) {
            storage = Storage.newStorage(QApplication.getContext(), "qunar_hd");
        }
        storage.putString("ext", value);
    }

    public interface BaseData extends Serializable {

    }

    public BStatus bstatus = new BStatus();
}
