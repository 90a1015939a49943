/*
 * Runnable that, when run, calls one of three static helpers on the held layout, chosen by a mode
 * fixed at construction.
 */
package com.google.android.material.oneui.floatingactioncontainer;

public final class FloatingGroupRunnable implements Runnable {

    public final int mode;
    public final FloatingGroupLayout layout;

    public FloatingGroupRunnable(FloatingGroupLayout layout, int mode) {
        this.mode = mode;
        this.layout = layout;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                FloatingGroupLayout.b(this.layout);
                break;
            case 1:
                FloatingGroupLayout.e(this.layout);
                break;
            // Any mode other than 0 or 1 casts the layout to FloatingToolbarLayout, so a layout of
            // another type passed with such a mode throws ClassCastException when run.
            default:
                FloatingToolbarLayout.i((FloatingToolbarLayout) this.layout);
                break;
        }
    }
}
