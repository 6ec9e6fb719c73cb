/*
 * A fuzzy destination entry; doClone builds a new instance with the same name and ext, so
 * reassigning the copy's fields leaves the original untouched.
 */
package com.zalvino.flight.domain.response;

import java.io.Serializable;

public class FuzzyDestinationResult$FuzzyDest implements Serializable {
	public String name;
	public String ext;

	public FuzzyDestinationResult$FuzzyDest doClone() {
		FuzzyDestinationResult$FuzzyDest dest = new FuzzyDestinationResult$FuzzyDest();
		dest.name = name;
		dest.ext = ext;
		return dest;
	}
}
