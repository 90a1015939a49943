// Stands in for MPAndroidChart 3.1 com.github.mikephil.charting.buffer.AbstractBuffer (the chart library is
// served by no registry here): a float buffer the renderers fill with value coordinates and then transform.
package com.github.mikephil.charting.buffer;

public abstract class AbstractBuffer<T> {

    protected int index = 0;
    public final float[] buffer;
    protected float phaseX = 1f;
    protected float phaseY = 1f;
    protected int mFrom = 0;
    protected int mTo = 0;

    public AbstractBuffer(int size) {
        index = 0;
        buffer = new float[size];
    }

    public void limitFrom(int from) {
        if (from < 0) from = 0;
        mFrom = from;
    }

    public void limitTo(int to) {
        if (to < 0) to = 0;
        mTo = to;
    }

    public void reset() {
        index = 0;
    }

    public int size() {
        return buffer.length;
    }

    public void setPhases(float phaseX, float phaseY) {
        this.phaseX = phaseX;
        this.phaseY = phaseY;
    }

    public abstract void feed(T data);
}
