/*
 * Contract for a collection of Tile objects: add, remove, membership, selection and refresh.
 */
package com.solviren.android.maps;

interface ItemCollection {
	void clear();

	void add(Tile tile);

	Tile remove(Tile tile);

	void refresh();

	void select(Tile tile);

    boolean contains(Tile t);
}
