/*
 * Spring-animation update listener that forwards each frame's value and velocity to a static
 * handler on FloatingPaneLayout or FloatingPaneView, chosen by a mode fixed at construction.
 */
package com.google.android.material.oneui.floatingdock;

import android.widget.FrameLayout;

import androidx.dynamicanimation.animation.DynamicAnimation;

public final class FloatingPaneSpringUpdateListener implements DynamicAnimation.OnAnimationUpdateListener {
    public final int mode;
    /**
     * Held as FrameLayout so one class serves both targets; mode 0 needs a FloatingPaneLayout and
     * any other mode a FloatingPaneView, otherwise the cast in the callback throws
     * ClassCastException.
     */
    public final FrameLayout frame;

    public FloatingPaneSpringUpdateListener(FrameLayout floatingPaneLayout, int mode) {
        this.mode = mode;
        this.frame = floatingPaneLayout;
    }

    @Override // androidx.dynamicanimation.animation.DynamicAnimation.OnAnimationUpdateListener
    public final void onAnimationUpdate(DynamicAnimation animation, float value, float velocity) {
        switch (this.mode) {
            case 0:
                FloatingPaneLayout.d((FloatingPaneLayout) this.frame, animation, value, velocity);
                return;
            default:
                FloatingPaneView.b((FloatingPaneView) this.frame, animation, value, velocity);
                return;
        }
    }
}
