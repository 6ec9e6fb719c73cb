/*
 * Static factory for geo coders and for route searches bound to a given QunarMapView.
 */
package qunar.sdk.mapapi;

public class QunarMapFactory {

    public static QunarGeoCoder createGeoCoder() {
        return new QunarGeoCoder();
    }

    public static QunarRoutePlanSearch createRoutePlanSearch(QunarMapView mapView) {
        return new QunarRoutePlanSearch(mapView);
    }
}
