// Stand-in for React Native's bridge value types (the engine is not on the JVM; values are held in Java).
package com.facebook.react.bridge;

public enum ReadableType {
    Null,
    Boolean,
    Number,
    String,
    Map,
    Array,
}
