// Stand-in for React Native's css-layout MeasureOutput: the size a measure function reports.
package com.facebook.csslayout;

public class MeasureOutput {
    public float width;
    public float height;
}
