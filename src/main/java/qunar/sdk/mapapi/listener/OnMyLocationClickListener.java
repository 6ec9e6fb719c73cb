/*
 * Callback interface with a single no-argument method for taps on my location.
 */
package qunar.sdk.mapapi.listener;

public interface OnMyLocationClickListener {
    /**
     * 点击我的位置
     */
    void onMyLocationClick();
}
