// Stand-in for React Native's BaseJavaModule: base of native modules and view managers.
package com.facebook.react.bridge;

import java.util.Map;

public abstract class BaseJavaModule implements NativeModule {

    public Map<String, Object> getConstants() {
        return null;
    }

    @Override
    public void initialize() {
    }

    @Override
    public void onCatalystInstanceDestroy() {
    }
}
