// Stand-in for React Native's css-layout node. Layout is computed by the engine from the JavaScript styles; no
// JavaScript runs here, so the node only keeps its measure function.
package com.facebook.csslayout;

public class CSSNode {
    public interface MeasureFunction {
        void measure(CSSNode node, float width, float height, MeasureOutput measureOutput);
    }

    private MeasureFunction mMeasureFunction;

    public void setMeasureFunction(MeasureFunction measureFunction) {
        mMeasureFunction = measureFunction;
    }
}
