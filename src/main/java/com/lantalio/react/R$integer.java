/*
 * Holds one compile-time int constant, which is copied into each class that reads it.
 */
package com.lantalio.react;

public final class R$integer {
    public static final int pub_react_animation_default_duration = 2131361798;
}
