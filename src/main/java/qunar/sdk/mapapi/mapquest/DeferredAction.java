/*
 * Callback held in MapQuestAdapter's queue and run from onLoaded once the map has loaded.
 */
package qunar.sdk.mapapi.mapquest;

public interface DeferredAction {
    void onReady();
}
