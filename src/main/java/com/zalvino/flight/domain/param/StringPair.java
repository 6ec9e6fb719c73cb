/*
 * A plain mutable pair of two strings, with no equals or hashCode of its own and no Serializable
 * marker.
 */
package com.zalvino.flight.domain.param;

/** 字符串对 */
public class StringPair {
    public String first;
    public String second;
}
