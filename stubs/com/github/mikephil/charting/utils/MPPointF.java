// Stands in for MPAndroidChart 3.1 com.github.mikephil.charting.utils.MPPointF (the chart library is served
// by no registry here): a mutable float point. The library pools these; here getInstance makes a new one.
package com.github.mikephil.charting.utils;

public class MPPointF {
    public float x;
    public float y;

    public MPPointF() {
    }

    public MPPointF(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public static MPPointF getInstance(float x, float y) {
        return new MPPointF(x, y);
    }

    public static MPPointF getInstance() {
        return new MPPointF(0f, 0f);
    }

    public static MPPointF getInstance(MPPointF copy) {
        return new MPPointF(copy.x, copy.y);
    }

    /** Pooling is not kept, so a returned point is simply left to the collector. */
    public static void recycleInstance(MPPointF instance) {
    }

    protected MPPointF instantiate() {
        return new MPPointF(0f, 0f);
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    @Override
    public String toString() {
        return "MPPointF, x: " + x + ", y: " + y;
    }
}
