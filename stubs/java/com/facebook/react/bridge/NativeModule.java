// Stand-in for React Native's NativeModule: a Java object JavaScript calls by name.
package com.facebook.react.bridge;

public interface NativeModule {
    String getName();

    void initialize();

    void onCatalystInstanceDestroy();
}
