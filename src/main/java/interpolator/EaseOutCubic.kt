package interpolator

import android.view.animation.Interpolator

/** Cubic ease-out: 1 - (1 - t)^3, fast at first and settling at the end. */
class EaseOutCubic : Interpolator {
    override fun getInterpolation(input: Float): Float {
        val inverse = 1f - input
        return 1f - inverse * inverse * inverse
    }
}
