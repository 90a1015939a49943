package interpolation

import android.view.animation.Interpolator
import android.view.animation.PathInterpolator

/**
 * Easing of the goal ring's fill: a quick start that settles gently at the end
 * (cubic Bézier 0.22, 0.25, 0, 1).
 */
class GoalInterpolator : Interpolator {
    private val curve = PathInterpolator(0.22f, 0.25f, 0f, 1f)

    override fun getInterpolation(input: Float): Float = curve.getInterpolation(input)
}
