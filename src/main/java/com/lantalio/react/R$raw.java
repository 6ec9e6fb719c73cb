/*
 * Holds one compile-time int constant; classes that read it must be recompiled after a change
 * here.
 */
package com.lantalio.react;

public final class R$raw {
    public static final int pub_react_click = 2131034112;
}
