package qunar.sdk.mapapi.listener;

/**
 * OnMapLongClickListener的页面用名
 */
public interface MapLongClickListener extends OnMapLongClickListener {
}
