package app.weeklyreport

import android.animation.ValueAnimator
import app.animation.press.PressAnimationState

/**
 * Animation frame listeners of the app, chosen by kind: 4 scales a pressed view
 * ([PressAnimationState]). The merged original is out of the build; its other kinds were
 * material/appcompat library internals and views that animate with their own listeners.
 */
class AnimatorUpdateDispatcher(val kind: Int, val target: Any) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        when (kind) {
            4 -> (target as PressAnimationState).applyScale(valueAnimator.animatedValue as Float)
            else -> throw IllegalArgumentException("no frame listener of kind $kind")
        }
    }
}
