/*
 * Scrolls a NestedScrollView vertically to each animated value, keeping x fixed.
 */
package app.home2

import android.animation.ValueAnimator
import androidx.core.widget.NestedScrollView

class ScrollAnimationListener(private val scrollView: NestedScrollView, private val targetX: Int) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // The animator must emit Int values or this cast throws.
        val targetY = animation.animatedValue as Int
        scrollView.scrollTo(targetX, targetY)
    }
}
