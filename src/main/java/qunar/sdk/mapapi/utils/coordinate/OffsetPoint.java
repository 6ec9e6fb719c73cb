/*
 * Point that applyOffset maps forward: unchanged outside ChinaOffset's box, otherwise shifted by
 * computeOffset.
 */
package qunar.sdk.mapapi.utils.coordinate;

public class OffsetPoint extends LatLng {

    public OffsetPoint() {
        super();
    }

    public OffsetPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /**
     * Returns a new object and leaves this point unchanged; findGcjPoint inverts it by searching.
     */
    public InverseOffsetPoint applyOffset() {
        InverseOffsetPoint result = null;
        if (ChinaOffset.isOutOfChina(latitude, longitude)) {
            result = new InverseOffsetPoint(latitude, longitude);
        } else {
            double[] offset = ChinaOffset.computeOffset(latitude, longitude);
            result = new InverseOffsetPoint(latitude + offset[0], longitude + offset[1]);
        }
        return result;
    }
}
