package qunar.sdk.mapapi.listener;

/**
 * OnMarkerClickListener的页面用名
 */
public interface MarkerClickListener extends OnMarkerClickListener {
}
