/*
 * Keeps one shared registry, created lazily by getInstance, that maps hybrid ids to ReactPackage
 * instances; callers register a package under an id, then check for it or fetch it by the same id.
 */
package com.lantalio.react.init.manager;

import com.facebook.react.ReactPackage;

import java.util.HashMap;
import java.util.Map;

public class ReactPackageManager {
    private static ReactPackageManager reactPackageManager;
    private static Map<String, ReactPackage> map;

    private ReactPackageManager() {
        map = new HashMap<>();
    }

    public static ReactPackageManager getInstance() {
        if (reactPackageManager == null) {
            reactPackageManager = new ReactPackageManager();
        }
        return reactPackageManager;
    }

    public void registerReactPackage(String hybridId, ReactPackage reactPackage) {
        // Registering an id that is already present replaces the earlier package.
        map.put(hybridId, reactPackage);
    }

    public boolean isContainsHybridId(String hybridId) {
        return map.containsKey(hybridId);
    }

    public ReactPackage getReactPackageByHybridId(String hybridId) {
        // Returns null for an id that was never registered.
        return map.get(hybridId);
    }
}
