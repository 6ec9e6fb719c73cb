package qunar.sdk.mapapi.listener;

/**
 * OnMapLoadedListener的页面用名
 */
public interface MapLoadedListener extends OnMapLoadedListener {
}
