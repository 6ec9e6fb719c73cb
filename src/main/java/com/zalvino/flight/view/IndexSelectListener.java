/*
 * Callback interface with a single method that receives an int index.
 */
package com.zalvino.flight.view;

public interface IndexSelectListener {

    void onIndexSelected(int index);
}
