/*
 * Relays each ValueAnimator frame by type: 0 invalidates an AnimatedDrawable so it redraws; 1 and
 * any other value hand the animated value to an AnimatedNumber's listener.
 */
package animation

import android.animation.ValueAnimator
import androidx.recyclerview.widget.L0_2
import animation2.AnimatedNumber

class ValueUpdateListener(val type: Int, val target: Any) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (type) {
            0 -> (target as AnimatedDrawable).invalidateSelf()
            1 -> {
                val listener = (target as AnimatedNumber).listener as L0_2
                listener.invoke(animation.animatedValue as Int)
            }
            else -> {
                val listener = (target as AnimatedNumber).listener as L0_2
                // For types other than 0 and 1, animatedValue must be a Float, or this cast throws
                // ClassCastException.
                listener.invoke(animation.animatedValue as Float)
            }
        }
    }
}
