/*
 * Names three coordinate systems and maps each to the coordinate type string Baidu location takes;
 * JWDTYPE falls to the default branch.
 */
package qunar.sdk.location;

/**
 * 坐标系种类：经纬度（百度经纬度）、国测局加密经纬度、墨卡托坐标
 */
public enum BDGPSCoorType {
    JWDTYPE, GCJTYPE, MKTTYPE;

    /**
     * 转换成百度定位使用的坐标类型名
     */
    public static String convert2BDCoorType(BDGPSCoorType type) {
        switch (type) {
            case GCJTYPE:
                return "gcj02";
            case MKTTYPE:
                return "bd09";
            default:
                return "bd09ll";
        }
    }
}
