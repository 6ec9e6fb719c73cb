/*
 * Computes the latitude and longitude shift, in degrees, that OffsetPoint.applyOffset adds to
 * points inside a fixed box. isOutOfChina tests the box. transformLat and transformLng build raw
 * shifts from longitude minus 105 and latitude minus 35. computeOffset scales these into degrees
 * with a factor that depends on latitude.
 */
package qunar.sdk.mapapi.utils.coordinate;

public class ChinaOffset {

    private static final double pi = 3.14159265358979323846;
    private static final double a = 6378245.0;
    private static final double ee = 0.00669342162296594323;

    /**
     * Example: latitude 39.9 with longitude 116.4 is inside the box and returns false, while
     * longitude 10 is below 72.004 and returns true.
     */
    public static boolean isOutOfChina(double latitude, double longitude) {
        return longitude < 72.004 || longitude > 137.8347 || latitude < 0.8293
                || latitude > 55.8271;
    }

    /**
     * x is the shifted longitude and y the shifted latitude, as computeOffset passes them; the
     * result stays unscaled until computeOffset converts it.
     */
    public static double transformLat(double x, double y) {
        double var = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y
                + 0.2 * Math.sqrt(Math.abs(x));
        return var
                + (20.0 * Math.sin(6.0 * x * pi) + 20.0 * Math.sin(2.0 * x * pi))
                * 2.0 / 3.0
                + (20.0 * Math.sin(y * pi) + 40.0 * Math.sin(y / 3.0 * pi)) * 2.0
                / 3.0
                + (160.0 * Math.sin(y / 12.0 * pi) + 320 * Math.sin(y * pi / 30.0))
                * 2.0 / 3.0;
    }

    public static double transformLng(double x, double y) {
        double var = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1
                * Math.sqrt(Math.abs(x));
        return var
                + (20.0 * Math.sin(6.0 * x * pi) + 20.0 * Math.sin(2.0 * x * pi))
                * 2.0 / 3.0
                + (20.0 * Math.sin(x * pi) + 40.0 * Math.sin(x / 3.0 * pi)) * 2.0
                / 3.0
                + (150.0 * Math.sin(x / 12.0 * pi) + 300.0 * Math.sin(x / 30.0
                * pi)) * 2.0 / 3.0;
    }

    /**
     * Returns {latitude shift, longitude shift}. magic is 1 − ee·sin²(latitude). At latitude 0 it
     * is 1, so offset[0] reduces to dLat·180 / ((1 − ee)·a·π) and offset[1] to dLon·180 / (a·π).
     */
    public static double[] computeOffset(double latitude, double longitude) {
        double[] offset = new double[2];
        double dLat = transformLat(longitude - 105.0, latitude - 35.0);
        double dLon = transformLng(longitude - 105.0, latitude - 35.0);

        double radLat = latitude / 180.0 * pi;

        double magic = Math.sin(radLat);
        magic = 1.0 - magic * (ee * magic);
        double sqrtMagic = Math.sqrt(magic);
        offset[0] = ((dLat * 180.0) / (((1.0 - ee) * a) / (magic * sqrtMagic)
                * pi));
        // Dividing by cos(latitude) makes the longitude shift larger at higher latitudes.
        offset[1] = (180.0 * dLon) / (a / sqrtMagic * Math.cos(radLat) * pi);
        return offset;
    }

}
