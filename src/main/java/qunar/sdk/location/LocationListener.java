package qunar.sdk.location;

import qunar.sdk.PermissionRequester;

/**
 * 位置监听。在位置被更新后，此监听得到通知。
 *
 */
public interface LocationListener extends PermissionRequester {
    /**
     * 当位置已更新后，此方法被调用
     *
     * @param location 最新的位置更新
     */
    public void onReceiveLocation(QLocation location);
}
