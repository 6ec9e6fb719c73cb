/*
 * Outcome passed to routeAnalysisEndCallback after a plan succeeds or fails.
 */
package qunar.sdk.mapapi.listener;

/**
 * 路线规划结果
 */
public enum RoutePlaneResultType {
    SUCCESS, FAILED
}
