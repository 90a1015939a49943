/*
 * Per-frame ValueAnimator listener that forwards each update to one of three static
 * FloatingPaneLayout handlers, picked by a mode fixed at construction, passing the held pane and
 * the animator.
 */
package com.google.android.material.oneui.floatingdock;

import android.animation.ValueAnimator;

public final class FloatingPaneAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int mode;
    public final FloatingPaneLayout pane;

    public FloatingPaneAnimatorUpdateListener(FloatingPaneLayout floatingPaneLayout, int mode) {
        this.mode = mode;
        this.pane = floatingPaneLayout;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int value = this.mode;
        FloatingPaneLayout floatingPaneLayout = this.pane;
        switch (value) {
            case 0:
                FloatingPaneLayout.b(floatingPaneLayout, valueAnimator);
                return;
            case 1:
                FloatingPaneLayout.a(floatingPaneLayout, valueAnimator);
                return;
            // Every mode other than 0 and 1 lands here, so mode 2 and mode -1 both call c.
            default:
                FloatingPaneLayout.c(floatingPaneLayout, valueAnimator);
                return;
        }
    }
}
