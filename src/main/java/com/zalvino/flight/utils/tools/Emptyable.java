package com.zalvino.flight.utils.tools;

/**
 * Lets custom types report emptiness to EmptyUtils.isEmpty.
 */
public interface Emptyable {

    boolean isEmpty();
}
