// Stands in for MPAndroidChart 3.1 com.github.mikephil.charting.animation.Easing (the chart library is served
// by no registry here): the easing function type the chart animations take, with a few stock curves.
package com.github.mikephil.charting.animation;

import android.animation.TimeInterpolator;

public class Easing {

    /** An interpolator from the animation's elapsed fraction to the drawn phase. */
    public interface EasingFunction extends TimeInterpolator {
        @Override
        float getInterpolation(float input);
    }

    public static final EasingFunction Linear = input -> input;

    public static final EasingFunction EaseInQuad = input -> input * input;

    public static final EasingFunction EaseOutQuad = input -> -input * (input - 2f);

    public static final EasingFunction EaseInOutQuad = input -> {
        input *= 2f;
        if (input < 1f) return 0.5f * input * input;
        return -0.5f * ((--input) * (input - 2f) - 1f);
    };

    public static final EasingFunction EaseOutCubic = input -> {
        input--;
        return input * input * input + 1f;
    };

    public static final EasingFunction EaseInOutSine = input -> -0.5f * ((float) Math.cos(Math.PI * input) - 1f);
}
