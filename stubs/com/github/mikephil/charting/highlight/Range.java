// Stands in for MPAndroidChart 3.1 com.github.mikephil.charting.highlight.Range (the chart library is served
// by no registry here): the value span one segment of a stacked bar covers.
package com.github.mikephil.charting.highlight;

public final class Range {

    public float from;
    public float to;

    public Range(float from, float to) {
        this.from = from;
        this.to = to;
    }

    /** Whether value lies inside (from, to]. */
    public boolean contains(float value) {
        return value > from && value <= to;
    }

    public boolean isLarger(float value) {
        return value > to;
    }

    public boolean isSmaller(float value) {
        return value < from;
    }
}
