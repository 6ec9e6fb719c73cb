package qunar.sdk.location;

/**
 * 此类定义了本地服务提供商基本配置。
 *
 */
public abstract class LocationConfig {
    /**
     * 定位的扫描时间间隔
     */
    public int scanSpan;

    /**
     * 请求定位的超时时间
     */
    public int timeOut;
}
