/*
 * Holds a shifted point and finds the point that OffsetPoint.applyOffset would map onto it.
 * findGcjPoint bisects a ±0.01° box around this point, applies the forward offset to each midpoint
 * and narrows latitude and longitude separately.
 */
package qunar.sdk.mapapi.utils.coordinate;

public class InverseOffsetPoint extends LatLng {

    public InverseOffsetPoint() {
        super();
    }

    public InverseOffsetPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public OffsetPoint findGcjPoint() {

        double boundsMinLatitude = this.latitude - 0.01;
        double boundsMinLongitude = this.longitude - 0.01;
        double boundsMaxLatitude = this.latitude + 0.01;
        double boundsMaxLongitude = this.longitude + 0.01;
        int times = 0;

        OffsetPoint result = null;

        // Stops when both errors are under 0.000001° or after 30 halvings; 0.02° / 2^30 is about
        // 1.9e-11°. The result always lies inside the starting box.
        while (times < 30) {

            double gcjLatitude = (boundsMinLatitude + boundsMaxLatitude) / 2;
            double gcjLongitude = (boundsMinLongitude + boundsMaxLongitude) / 2;
            result = new OffsetPoint(gcjLatitude, gcjLongitude);
            InverseOffsetPoint convertPoint = result.applyOffset();
            double latitudeVariation = convertPoint.getLatitude() - this.getLatitude();
            double longitudeVariation = convertPoint.getLongitude() - this.getLongitude();

            if (Math.abs(latitudeVariation) < 0.000001
                    && Math.abs(longitudeVariation) < 0.000001) {
                break;
            }

            // A forward result above the target means the midpoint is too high, so the upper bound
            // moves down; this relies on applyOffset moving each coordinate the same way as its
            // input.
            if (latitudeVariation > 0) {
                boundsMaxLatitude = gcjLatitude;
            } else {
                boundsMinLatitude = gcjLatitude;
            }
            if (longitudeVariation > 0) {
                boundsMaxLongitude = gcjLongitude;
            } else {
                boundsMinLongitude = gcjLongitude;
            }
            ++times;
        }

        // Never null, since the loop body runs at least once; after 30 rounds the last midpoint is
        // returned even if the tolerance was not met.
        return result;
    }

}
