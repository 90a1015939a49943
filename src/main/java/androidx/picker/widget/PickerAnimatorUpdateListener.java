/*
 * Feeds each value-animator frame into the spinner controller and redraws its view. Kind 0 stores
 * the animated Float as animatedFraction, and any other kind stores the animated Integer as
 * animatedOffset.
 */
package androidx.picker.widget;

import android.animation.ValueAnimator;

public final class PickerAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final SpinnerController owner;

    public PickerAnimatorUpdateListener(SpinnerController c, int kind) {
        this.kind = kind;
        this.owner = c;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        switch (this.kind) {
            case 0:
                // The animator must produce Float values for kind 0 and Integer values otherwise,
                // or the cast fails.
                float fraction = ((Float) animation.getAnimatedValue()).floatValue();
                SpinnerController liveData2 = this.owner;
                liveData2.animatedFraction = fraction;
                ((SeslSpinningDatePickerSpinner) liveData2.view).invalidate();
                return;

            default:
                int newVal = ((Integer) animation.getAnimatedValue()).intValue();
                SpinnerController liveData = this.owner;
                liveData.animatedOffset = newVal;
                ((SeslSpinningDatePickerSpinner) liveData.view).invalidate();
                return;
        }
    }
}
