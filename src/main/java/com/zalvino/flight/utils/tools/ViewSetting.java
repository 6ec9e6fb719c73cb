package com.zalvino.flight.utils.tools;

/**
 * The result is true when data was applied and the view shown, and false when invalidStatus
 * visibility was applied.
 */
public interface ViewSetting {

    /**
     * 设置View数据
     *
     * @param method        设置方法
     * @param nullProof     数据是否有效
     * @param invalidStatus 数据无效的情况，View可见属性 VISIBLE / INVISIBLE /GONE
     * @param data          可变参数
     */
    boolean set(final ViewSetter.Method method, final boolean nullProof, final int invalidStatus, final Object... data);

}
