/*
 * Adapts a two-argument BiConsumer callback onto static FloatingGroupLayout helpers, picked by a
 * mode fixed at construction, passing along the stored Function2 handler and both arguments.
 */
package com.google.android.material.oneui.floatingactioncontainer;

import functions.Function2;

import java.util.function.BiConsumer;

public final class FloatingGroupBiConsumer implements BiConsumer {
    public final int mode;
    public final Function2 handler;

    public FloatingGroupBiConsumer(int mode, Function2 handler) {
        this.mode = mode;
        this.handler = handler;
    }

    @Override
    public final void accept(Object t1, Object t2) {
        // Mode 0 goes to a; every other value, not just 1, falls through to g.
        switch (this.mode) {
            case 0:
                FloatingGroupLayout.a(this.handler, t1, t2);
                break;
            default:
                FloatingGroupLayout.g(this.handler, t1, t2);
                break;
        }
    }
}
