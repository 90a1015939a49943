/*
 * Starts press-down scale feedback for clickable views and releases it for all views at once.
 * onPressed picks a PressAnimationState from a pool: the one already bound to the view, else an
 * idle one retargeted to it, else a newly created one added to the pool. It then shrinks the view
 * from its current scale to a width-based target over 100 ms. releaseAll passes every pooled state
 * to PressAnimationRunner, which animates pressed ones back to 1.0.
 */
package app.animation.press;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Iterator;

public final class PressFeedbackController {
    /**
     * States are never removed; idle ones are handed to other views instead of allocating new
     * states.
     */
    public final ArrayList<PressAnimationState> animators;
    public final Context context;

    public PressFeedbackController(Context context2) {
        this.context = context2;
        this.animators = new ArrayList<>();
    }

    public final void onPressed(View view) {
        PressAnimationState pressAnimationState;
        // Non-clickable views get no feedback.
        if (view.isClickable()) {
            ArrayList<PressAnimationState> arrayList = this.animators;
            Iterator it = arrayList.iterator();
            // Reuse the state bound to this view, else an idle one, else create a new one.
            search:
            while (true) {
                if (it.hasNext()) {
                    pressAnimationState = (PressAnimationState) it.next();
                    if (pressAnimationState.target == view) {
                        break;
                    }
                } else {
                    Iterator it2 = arrayList.iterator();
                    while (true) {
                        if (!it2.hasNext()) {
                            pressAnimationState = new PressAnimationState(this.context, view);
                            arrayList.add(pressAnimationState);
                            break search;
                        }
                        pressAnimationState = (PressAnimationState) it2.next();
                        // Idle means neither marked pressed nor with an animator still running, so
                        // a state mid-release is not taken over.
                        if (!pressAnimationState.isAnimating && !pressAnimationState.animator.isRunning()) {
                            pressAnimationState.target = view;
                            break search;
                        }
                    }
                }
            }
            View target = pressAnimationState.target;
            // Recomputed because a reused state may now point at a view of a different type.
            pressAnimationState.isGroup = target instanceof ViewGroup;
            ValueAnimator animator = pressAnimationState.animator;
            // Example: density 2.0 and width 200 px give (200 - 6) / 200 = 0.97.
            float width = target.getWidth();
            // Shrink the view by 3dp relative to its width.
            pressAnimationState.targetScale = (width - pressAnimationState.context.getResources().getDisplayMetrics().density * 3.0F) / width;
            // A view already marked pressed keeps its running animation; the new targetScale does
            // not change that animator's end value.
            if (pressAnimationState.isAnimating) {
                return;
            }
            pressAnimationState.isAnimating = true;
            if (animator.isRunning()) {
                animator.cancel();
            }
            // Starting from the last animated value lets a press that interrupts a release shrink
            // from where it stopped; a value of 0 is replaced by 1.0.
            float floatValue = (Float) animator.getAnimatedValue();
            animator.setFloatValues(floatValue == 0.0F ? 1.0F : floatValue, pressAnimationState.targetScale);
            animator.setDuration(100L);
            animator.setInterpolator(PressAnimationState.pressInterpolator);
            animator.start();
        }
    }

    /**
     * Applies PressAnimationRunner to every pooled state; states not marked pressed are left
     * alone.
     */
    public final void releaseAll() {
        this.animators.forEach(new PressAnimationRunner());
    }
}
