// Stand-in for React Native's map key iterator (maps are held in Java).
package com.facebook.react.bridge;

public interface ReadableMapKeySetIterator {
    boolean hasNextKey();

    String nextKey();
}
