/*
 * End listener for DynamicAnimation that routes the end callback, with its canceled flag, final
 * value and velocity, to a static handler chosen by a mode fixed at construction. The untyped
 * target is cast per mode: modes 0 and 1 expect a FloatingPaneView, any other mode a
 * BaseTransientBottomBar.
 */
package com.google.android.material.oneui.floatingdock;

import androidx.dynamicanimation.animation.DynamicAnimation;

import com.google.android.material.snackbar.BaseTransientBottomBar;

public final class FloatingPaneAnimationEndListener implements DynamicAnimation.OnAnimationEndListener {
    public final int mode;
    /**
     * Typed as Object so one class can serve both target types; a target that doesn't match its
     * mode's cast throws ClassCastException only when the animation ends, not at construction.
     */
    public final Object target;

    public FloatingPaneAnimationEndListener(int mode, Object obj) {
        this.mode = mode;
        this.target = obj;
    }

    @Override // androidx.dynamicanimation.animation.DynamicAnimation.OnAnimationEndListener
    public final void onAnimationEnd(DynamicAnimation animation, boolean canceled, float value, float velocity) {
        switch (this.mode) {
            case 0:
                FloatingPaneView.g((FloatingPaneView) this.target, animation, canceled, value, velocity);
                break;
            case 1:
                FloatingPaneView.k((FloatingPaneView) this.target, animation, canceled, value, velocity);
                break;
            default:
                BaseTransientBottomBar.a((BaseTransientBottomBar) this.target, animation, canceled, value, velocity);
                break;
        }
    }
}
