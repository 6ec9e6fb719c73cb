package com.lantalio.react.modules.storage;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;

/**
 * 存储操作失败时回调给 JS 的错误：{code, message, data}
 */
public class QStorageErrorUtil {

    public static WritableMap obtainGetterError(Object data) {
        return obtain("QRCTStorageErrorGetter", "无法执行存储操作", data);
    }

    public static WritableMap obtainPutError(Object data) {
        return obtain("QRCTStorageErrorPut", "存入失败", data);
    }

    public static WritableMap obtainGetError(Object data) {
        return obtain("QRCTStorageErrorGet", "读取失败", data);
    }

    public static WritableMap obtainCheckError(Object data) {
        return obtain("QRCTStorageErrorCheck", "不存在", data);
    }

    public static WritableMap obtainRemoveError(Object data) {
        return obtain("QRCTStorageErrorRemove", "删除失败", data);
    }

    public static WritableMap obtainCleanError(Object data) {
        return obtain("QRCTStorageErrorClean", "清空失败", data);
    }

    private static WritableMap obtain(String code, String message, Object data) {
        WritableMap error = Arguments.createMap();
        error.putString("code", code);
        error.putString("message", message);
        if (data != null) {
            error.putString("data", String.valueOf(data));
        }
        return error;
    }
}
