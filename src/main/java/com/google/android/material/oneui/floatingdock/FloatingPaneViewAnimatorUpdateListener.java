/*
 * ValueAnimator update listener that dispatches each frame for the held FloatingPaneView to one of
 * five static FloatingPaneView handlers, chosen by a mode fixed at construction, so one class can
 * serve several animators on the same view.
 */
package com.google.android.material.oneui.floatingdock;

import android.animation.ValueAnimator;

public final class FloatingPaneViewAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int mode;
    public final FloatingPaneView view;

    public FloatingPaneViewAnimatorUpdateListener(FloatingPaneView floatingPaneView, int mode) {
        this.mode = mode;
        this.view = floatingPaneView;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int value = this.mode;
        FloatingPaneView floatingPaneView = this.view;
        // Modes 0 to 3 each map to their own handler (o, e, f, h); any other value, such as 4 or a
        // negative, falls through to c.
        switch (value) {
            case 0:
                FloatingPaneView.o(floatingPaneView, valueAnimator);
                return;
            case 1:
                FloatingPaneView.e(floatingPaneView, valueAnimator);
                return;
            case 2:
                FloatingPaneView.f(floatingPaneView, valueAnimator);
                return;
            case 3:
                FloatingPaneView.h(floatingPaneView, valueAnimator);
                return;
            default:
                FloatingPaneView.c(floatingPaneView, valueAnimator);
                return;
        }
    }
}
