/*
 * Runs on each frame of a day button's circle animation and stops the animation once the toggle's
 * checked state no longer matches expectChecked, as when the button is toggled again
 * mid-animation. Kind 0 also feeds the animated Float into the circle's selection ratio, while any
 * other kind only redraws the circle.
 */
package app.forest.util2

import android.animation.ValueAnimator
import android.view.View
import android.widget.ToggleButton
import com.samsung.android.forest.ui.apptimer.settimer.DayButtonsCircleView
import com.samsung.android.forest.ui.apptimer.settimer.DayButtonsLayout

class CircleAnimationUpdateListener(
    private val toggle: ToggleButton,
    private val expectChecked: Boolean,
    private val circleView: DayButtonsCircleView,
    private val kind: Int
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (kind) {
            0 -> {
                val i = DayButtonsLayout.defaultState
                if (toggle.isChecked != expectChecked) {
                    // Cancelling stops further frames, and any attached AnimatorListener gets
                    // onAnimationCancel.
                    animation.cancel()
                    if (!toggle.isChecked) {
                        // Only a circle whose toggle ended unchecked is hidden here.
                        circleView.visibility = View.GONE
                    }
                }

                // This also runs on the frame that cancelled, so the ratio keeps the value reached
                // so far; animatedValue must be a Float or the cast throws.
                circleView.setSelectionRatio((animation.animatedValue as Float))
            }
            else -> {
                val i = DayButtonsLayout.defaultState
                if (toggle.isChecked != expectChecked) {
                    animation.cancel()
                }
                circleView.invalidate()
            }
        }
    }
}
