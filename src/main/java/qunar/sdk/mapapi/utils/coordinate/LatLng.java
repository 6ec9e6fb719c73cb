/*
 * Base latitude/longitude value whose equality and hashing use both coordinates rounded to six
 * decimals by one shared DecimalFormat. Because equals tests instanceof LatLng, an OffsetPoint and
 * an InverseOffsetPoint with the same rounded coordinates compare equal.
 */
package qunar.sdk.mapapi.utils.coordinate;

import java.text.DecimalFormat;

@SuppressWarnings("unused")
public class LatLng {

    double latitude;
    double longitude;

    /**
     * DecimalFormat is not thread-safe, so every use locks on it.
     */
    static DecimalFormat formatter = new DecimalFormat("0.000000");

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    @Override
    @SuppressWarnings("all")
    public boolean equals(Object o) {
        boolean flag = o == this;
        if (!flag) {
            if (o instanceof LatLng) {
                LatLng latlngObj = (LatLng) o;
                synchronized (formatter) {
                    // Example: latitudes 39.9000001 and 39.9000004 both format as 39.900000 and
                    // compare equal; hashCode uses the same strings, so equal objects get equal
                    // hashes.
                    flag = formatter.format(latitude)
                            .equals(formatter.format(latlngObj.latitude))
                            && formatter.format(longitude)
                            .equals(formatter.format(latlngObj.longitude));
                }
            }
        }
        return flag;
    }

    @Override
    public int hashCode() {
        synchronized (formatter) {
            return (formatter.format(latitude) + "," + formatter.format(longitude)).hashCode();
        }
    }

    @Override
    public String toString() {
        // Prints the unrounded values, so two equal points can print differently.
        return new StringBuilder("latitude:" + latitude)
                .append(" longitude:" + longitude)
                .toString();
    }
}
