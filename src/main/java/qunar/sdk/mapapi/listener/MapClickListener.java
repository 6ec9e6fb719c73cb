package qunar.sdk.mapapi.listener;

/**
 * OnMapClickListener的页面用名
 */
public interface MapClickListener extends OnMapClickListener {
}
