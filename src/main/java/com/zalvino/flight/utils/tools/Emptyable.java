package com.zalvino.flight.utils.tools;

/**
 * Lets custom types report emptiness to EmptyUtils.isEmpty2.
 */
public interface Emptyable {

    boolean isEmpty();
}
