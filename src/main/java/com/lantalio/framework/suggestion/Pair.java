/*
 * Generic two-value holder whose equality and hash combine both fields. The fields are public and
 * mutable, and equals and hashCode call methods on them directly. Both fields must therefore be
 * non-null when either method runs, and a pair's hash changes if a field is reassigned after it is
 * put in a hash-based collection.
 */
package com.lantalio.framework.suggestion;

import java.io.Serializable;

/**
 * 二元容器
 */
public class Pair<F, S> implements Serializable {
	
	private static final long serialVersionUID = 1L;
	public F		first;
	public S		second;
	
	public Pair(F first, S second) {
		this.first = first;
		this.second = second;
	}
	
	@Override
	public boolean equals(Object o) {
		if (o == this) {
			return true;
		} else if (!(o instanceof Pair)) {
			return false;
		} else {
			Pair<F, S> that;
			try {
				that = (Pair<F, S>) o;
			} catch (ClassCastException e) {
				return false;
			}
			// Throws NullPointerException if this pair's first or second is null; the other pair's
			// fields may be null.
			return this.first.equals(that.first) && this.second.equals(that.second);
		}
	}
	
	@Override
	public int hashCode() {
		// Standard 17/31 combination of both fields' hashes, consistent with equals.
		int h = 17;
		h = h * 31 + this.first.hashCode();
		h = h * 31 + this.second.hashCode();
		return h;
	}
	
	public static <A, B> Pair<A, B> create(A first, B second) {
		return new Pair<A, B>(first, second);
	}
	
}
