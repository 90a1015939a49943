// Stands in for MPAndroidChart 3.1 com.github.mikephil.charting.animation.ChartAnimator (the chart library
// is served by no registry here): animates the X and Y phases (0..1) that the renderers scale the data by.
package com.github.mikephil.charting.animation;

import android.animation.ValueAnimator;

public class ChartAnimator {

    private ValueAnimator.AnimatorUpdateListener mListener;
    protected float mPhaseY = 1f;
    protected float mPhaseX = 1f;

    public ChartAnimator() {
    }

    public ChartAnimator(ValueAnimator.AnimatorUpdateListener listener) {
        mListener = listener;
    }

    private ValueAnimator phaseAnimator(int duration, EasingFunctionHolder target, Easing.EasingFunction easing) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        // A null easing keeps ValueAnimator's accelerate-decelerate default here, while
        // MPAndroidChart passes null on, which gives linear motion.
        if (easing != null) animator.setInterpolator(easing);
        animator.addUpdateListener(animation -> {
            target.set((float) animation.getAnimatedValue());
            if (mListener != null) mListener.onAnimationUpdate(animation);
        });
        return animator;
    }

    private interface EasingFunctionHolder {
        void set(float phase);
    }

    public void animateX(int durationMillis) {
        animateX(durationMillis, Easing.Linear);
    }

    public void animateX(int durationMillis, Easing.EasingFunction easing) {
        mPhaseX = 0f;
        phaseAnimator(durationMillis, this::setPhaseX, easing).start();
    }

    public void animateY(int durationMillis) {
        animateY(durationMillis, Easing.Linear);
    }

    /** Grows the data from the baseline: phaseY runs from 0 to 1 along the easing curve. */
    public void animateY(int durationMillis, Easing.EasingFunction easing) {
        mPhaseY = 0f;
        phaseAnimator(durationMillis, this::setPhaseY, easing).start();
    }

    /**
     * Both animators call the listener here, while MPAndroidChart gives it only to the longer one.
     */
    public void animateXY(int durationMillisX, int durationMillisY, Easing.EasingFunction easing) {
        animateX(durationMillisX, easing);
        animateY(durationMillisY, easing);
    }

    public float getPhaseY() {
        return mPhaseY;
    }

    public void setPhaseY(float phase) {
        mPhaseY = Math.max(0f, Math.min(1f, phase));
    }

    public float getPhaseX() {
        return mPhaseX;
    }

    public void setPhaseX(float phase) {
        mPhaseX = Math.max(0f, Math.min(1f, phase));
    }
}
