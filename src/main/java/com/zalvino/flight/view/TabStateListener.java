/*
 * Callback interface pairing a selected notification with a deselected one, neither taking
 * arguments.
 */
package com.zalvino.flight.view;

public interface TabStateListener {
    void onSelected();

    void onDeselected();
}
