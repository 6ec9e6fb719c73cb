/*
 * Checks the coordinate conversions: WGS-84 to GCJ-02 and back again with findGcjPoint, bd09ll
 * back to WGS-84 through CoordinateConverter, and that a point outside China comes back unchanged
 * in both directions.
 */
package qunar.sdk.mapapi.utils.coordinate;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CoordinateConversionTest {

    private static final double TIANANMEN_LAT = 39.908692;
    private static final double TIANANMEN_LNG = 116.397477;

    @Test
    public void wgsToGcjShiftsAPointInChinaAndTheInverseFindsItAgain() {
        InverseOffsetPoint gcj = new OffsetPoint(TIANANMEN_LAT, TIANANMEN_LNG).applyOffset();
        // Near Tiananmen the offset is about +0.00140 latitude and +0.00624 longitude; the inverse
        // must land within 0.00001 of the start.
        assertEquals(TIANANMEN_LAT + 0.00140, gcj.getLatitude(), 0.0002);
        assertEquals(TIANANMEN_LNG + 0.00624, gcj.getLongitude(), 0.0002);

        OffsetPoint wgs = gcj.findGcjPoint();
        assertEquals(TIANANMEN_LAT, wgs.getLatitude(), 0.00001);
        assertEquals(TIANANMEN_LNG, wgs.getLongitude(), 0.00001);
    }

    @Test
    public void bd09ConvertsBackToWgs84() {
        InverseOffsetPoint gcj = new OffsetPoint(TIANANMEN_LAT, TIANANMEN_LNG).applyOffset();
        double x = gcj.getLongitude(), y = gcj.getLatitude();
        // Forward GCJ-02 to bd09ll: nudge the polar radius and angle, then add 0.0065 to longitude
        // and 0.006 to latitude, the same steps LocationClient takes, so convert must undo both
        // shifts.
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * Math.PI * 3000 / 180);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * Math.PI * 3000 / 180);
        double bdLng = z * Math.cos(theta) + 0.0065, bdLat = z * Math.sin(theta) + 0.006;

        OffsetPoint wgs = CoordinateConverter.convert(bdLat, bdLng);
        assertEquals(TIANANMEN_LAT, wgs.getLatitude(), 0.00001);
        assertEquals(TIANANMEN_LNG, wgs.getLongitude(), 0.00001);
    }

    @Test
    public void pointOutsideChinaIsLeftAlone() {
        LatLng paris = new OffsetPoint(48.8566, 2.3522);
        assertEquals(paris, new OffsetPoint(48.8566, 2.3522).applyOffset());
        assertEquals(paris, new InverseOffsetPoint(48.8566, 2.3522).findGcjPoint());
    }
}
