/*
 * Turns a physics-based animation's value into pixel scrolls for the date spinner (kind 0) or the
 * number picker (any other kind). Each frame scrolls by the rounded change since
 * previousSpringValue. Once springStarting is false and a frame rounds to 0, c() is called on the
 * animation and scroll state 0 is reported.
 */
package androidx.picker.widget;

import androidx.dynamicanimation.animation.DynamicAnimation;

public final class PickerFlingListener implements DynamicAnimation.OnAnimationUpdateListener {
    public final int kind;
    public final Object target;

    public PickerFlingListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(DynamicAnimation physicsBasedAnimation, float value, float velocity) {
        switch (this.kind) {
            case 0:
                SpinnerController datePickerSpinner = (SpinnerController) this.target;
                // For example, a previous value of 100 and a new value of 100.4 round to 0. While
                // springStarting is set, that frame still runs, clears the flag and stores 100.4.
                // A later value of 101.2 gives 0.8, which rounds to a 1-pixel scroll. Fractions
                // lost to rounding are not carried over.
                float fling = value - datePickerSpinner.previousSpringValue;
                if (datePickerSpinner.springStarting || Math.round(fling) != 0) {
                    if (Math.round(fling) == 0) {
                        datePickerSpinner.springStarting = false;
                    }
                    datePickerSpinner.scrollBy(Math.round(fling));
                    datePickerSpinner.previousSpringValue = value;
                    ((SeslSpinningDatePickerSpinner) datePickerSpinner.view).invalidate();
                    return;
                }
                physicsBasedAnimation.c();
                datePickerSpinner.onScrollStateChange(0);
                return;

            default:
                NumberPickerController numberPicker = (NumberPickerController) this.target;
                // Stores the speed without its sign.
                if (velocity > 0.0f) {
                    numberPicker.springVelocity = velocity;
                } else {
                    numberPicker.springVelocity = -velocity;
                }
                float fling2 = value - numberPicker.previousSpringValue;
                if (numberPicker.springStarting || Math.round(fling2) != 0) {
                    if (Math.round(fling2) == 0) {
                        numberPicker.springStarting = false;
                    }
                    numberPicker.scrollBy(Math.round(fling2));
                    numberPicker.previousSpringValue = value;
                    ((SeslNumberPicker) numberPicker.view).invalidate();
                    return;
                }
                physicsBasedAnimation.c();
                // When onScrollStateChange returns false, adjustPosition is called to finish
                // placing the picker.
                if (!numberPicker.onScrollStateChange(0)) {
                    numberPicker.adjustPosition();
                    return;
                }
                return;
        }
    }
}
