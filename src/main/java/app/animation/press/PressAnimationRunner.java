/*
 * Runs the release half of the press feedback for one PressAnimationState handed in by releaseAll:
 * a state still marked as pressed is unmarked, any running animation is cancelled, and the scale
 * animates from its current value back to 1.0 over 350 ms with the shared release interpolator.
 */
package app.animation.press;

import android.animation.ValueAnimator;

import java.util.function.Consumer;

/**
 * Raw Consumer, so accept casts whatever it receives to PressAnimationState.
 */
public final class PressAnimationRunner implements Consumer {
    @Override
    public final void accept(Object obj) {
        PressAnimationState pressAnimationState = (PressAnimationState) obj;
        boolean isAnimating = pressAnimationState.isAnimating;
        ValueAnimator animator = pressAnimationState.animator;
        if (!isAnimating && !animator.isRunning()) {
            return;
        }
        if (!pressAnimationState.isAnimating) {
            return;
        }
        // Cleared before the release starts so a new onPressed for this view is not ignored and
        // can cancel the release to shrink again.
        pressAnimationState.isAnimating = false;
        if (animator.isRunning()) {
            animator.cancel();
        }
        // Return from the current scale back to full size.
        animator.setFloatValues((Float) animator.getAnimatedValue(), 1.0F);
        animator.setDuration(350L);
        animator.setInterpolator(PressAnimationState.releaseInterpolator);
        animator.start();
    }
}
