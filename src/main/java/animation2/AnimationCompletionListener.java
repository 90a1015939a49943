/*
 * Passes the end of an Android Animator to the stored continuation and does nothing on cancel,
 * repeat or start. The kind chosen at construction decides which callback object, built from the
 * same AnimatedNumber and 1, is handed to continuation.B.
 */
package animation2;

import android.animation.Animator;

import gc.m_2;

public final class AnimationCompletionListener implements Animator.AnimatorListener {
    public final m_2 continuation;
    /**
     * Chooses the branch in every callback. 0 means a DisposeCallback when the animation ends, and
     * any other value, such as 1 or 7, means a DisposeErrorCallback.
     */
    public final int kind;
    public final AnimatedNumber animatedNumber;

    public AnimationCompletionListener(m_2 continuation, AnimatedNumber animatedNumber, int kind) {
        this.kind = kind;
        this.continuation = continuation;
        this.animatedNumber = animatedNumber;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        // Cancel needs no work here because Animator.cancel also delivers onAnimationEnd
        // afterwards, so a cancelled animation still reaches the B call below.
        switch (this.kind) {
            case 0:
                return;
            default:
                return;
        }
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        switch (this.kind) {
            case 0:
                this.continuation.B(new DisposeCallback(this.animatedNumber, 1));
                return;
            default:
                this.continuation.B(new DisposeErrorCallback(this.animatedNumber, 1));
                return;
        }
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
        switch (this.kind) {
            case 0:
                return;
            default:
                return;
        }
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        switch (this.kind) {
            case 0:
                return;
            default:
                return;
        }
    }
}
