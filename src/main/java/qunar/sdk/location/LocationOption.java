/*
 * Carries the settings for the Baidu provider: GPS switch, coordinate type and location mode, plus
 * the scanSpan and timeOut inherited from LocationConfig. BaiduLocationProvider.applyOptions reads
 * all five when it builds the client's LocationClientOption on start.
 */
package qunar.sdk.location;

/**
 * 此类为本地定位提供商配置类。此类中的所有属性，都是专为本地定位提供商提供的配置值。
 * 构造函数同时接受scanSpan和timeOut值。
 **/
public class LocationOption extends LocationConfig {
    /**
     * 是否开启GPS
     */
    private boolean openGps = false;
    /**
     * 坐标系种类
     */
    private BDGPSCoorType coordType;
    /**
     * 定位模式
     */
    private BDGPSLocationMode locationMode;

    /**
     * 创建LocationOption实例时，必须传入这几个参数。
     *
     * @param openGps
     * @param coordType
     * @param locationMode
     * @param scanSpan
     * @param timeOut
     */
    public LocationOption(boolean openGps, BDGPSCoorType coordType, BDGPSLocationMode locationMode, int scanSpan, int timeOut) {
        this.openGps = openGps;
        // coordType and locationMode are stored as given, with no null check; applyOptions passes
        // them through the BDGPSCoorType and BDGPSLocationMode converters.
        this.coordType = coordType;
        this.locationMode = locationMode;
        // Both are LocationConfig fields in milliseconds; LocationManager passes 5000 as the scan
        // span and the request timeout as timeOut.
        this.scanSpan = scanSpan;
        this.timeOut = timeOut;
    }

    /**
     * 返回GPS开启状态
     *
     * @return true，GPS已开启；false，GPS未开启；
     */
    public boolean isOpenGps() {
        return openGps;
    }

    /**
     * 返回获取到的坐标类型
     *
     * @return 坐标类型
     */
    public BDGPSCoorType getCoordType() {
        return coordType;
    }

    /**
     * Read by applyOptions, which hands it to BDGPSLocationMode.convert2BDMode.
     */
    public BDGPSLocationMode getLocationMode() {
        return locationMode;
    }
}
