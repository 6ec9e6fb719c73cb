/*
 * Converts a point by subtracting fixed offsets, adjusting its polar radius and angle, then
 * undoing ChinaOffset through findGcjPoint; input (0.006, 0.0065) reaches findGcjPoint as (0, 0).
 */
package qunar.sdk.mapapi.utils.coordinate;

public class CoordinateConverter {

    public static OffsetPoint convert(double latitude, double longitude) {

        double x = longitude - 0.0065;
        double y = latitude - 0.006;
        double latu = Math.sqrt(x * x + y * y) - 0.000020 * Math.sin(y * 52.35987755982988);
        double star = Math.atan2(y, x) - 0.000003 * Math.cos(x * 52.35987755982988);

        longitude = Math.cos(star) * latu;
        latitude = Math.sin(star) * latu;
        return new InverseOffsetPoint(latitude, longitude).findGcjPoint();

    }
}
