/*
 * End listener that keeps a FloatingPaneView and a Rect given at construction and, when a
 * DynamicAnimation ends, hands both plus the end state (canceled, value, velocity) to a static
 * FloatingPaneView handler chosen by mode.
 */
package com.google.android.material.oneui.floatingdock;

import android.graphics.Rect;

import androidx.dynamicanimation.animation.DynamicAnimation;

public final class FloatingPaneViewAnimationEndListener implements DynamicAnimation.OnAnimationEndListener {
    public final int mode;
    public final FloatingPaneView view;
    /**
     * Stored by reference, not copied, so later changes made to this Rect elsewhere are what the
     * end handler sees.
     */
    public final Rect rect;


    public FloatingPaneViewAnimationEndListener(FloatingPaneView floatingPaneView, Rect rect, int mode) {
        this.mode = mode;
        this.view = floatingPaneView;
        this.rect = rect;
    }

    @Override // androidx.dynamicanimation.animation.DynamicAnimation.OnAnimationEndListener
    public final void onAnimationEnd(DynamicAnimation animation, boolean canceled, float value, float velocity) {
        // Mode 0 calls s; any other value calls l.
        switch (this.mode) {
            case 0:
                FloatingPaneView.s(this.view, this.rect, animation, canceled, value, velocity);
                return;
            default:
                FloatingPaneView.l(this.view, this.rect, animation, canceled, value, velocity);
                return;
        }
    }
}
