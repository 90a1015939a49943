// Stands in for MPAndroidChart 3.1 com.github.mikephil.charting.utils.MPPointD (the chart library is served
// by no registry here): a double point, used for values read back from pixels.
package com.github.mikephil.charting.utils;

public class MPPointD {
    public double x;
    public double y;

    public MPPointD(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public static MPPointD getInstance(double x, double y) {
        return new MPPointD(x, y);
    }

    /** Pooling is not kept, so a returned point is simply left to the collector. */
    public static void recycleInstance(MPPointD instance) {
    }

    protected MPPointD instantiate() {
        return new MPPointD(0, 0);
    }

    @Override
    public String toString() {
        return "MPPointD, x: " + x + ", y: " + y;
    }
}
