/*
 * Marker interface with no methods; implementers gain only its type.
 */
package com.zalvino.flight.view;

public interface TabMarker {
}
