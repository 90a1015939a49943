/*
 * Keeps a day button's circle view in step with its toggle over the animator's lifecycle. Start
 * sets the ratio to the layout's animationFrom, and both end and cancel snap the circle to the
 * toggle's current state. syncWithToggle shows a checked circle at ratio 1.0 and hides an
 * unchecked one at 0.0.
 */
package app.forest.util2

import android.animation.Animator
import android.view.View
import android.widget.ToggleButton
import com.samsung.android.forest.ui.apptimer.settimer.DayButtonsCircleView
import com.samsung.android.forest.ui.apptimer.settimer.DayButtonsLayout

class CircleAnimatorListener(
    private val circleView: DayButtonsCircleView,
    private val layout: DayButtonsLayout,
    private val toggle: ToggleButton
) : Animator.AnimatorListener {

    fun syncWithToggle() {
        if (toggle.isChecked) {
            circleView.visibility = View.VISIBLE
            circleView.setSelectionRatio(1.0f)
            circleView.invalidate()
        } else {
            circleView.setSelectionRatio(0.0f)
            circleView.visibility = View.GONE
        }
    }

    override fun onAnimationStart(animation: Animator) {
        // Stops any view Animation still attached to the circle before the ratio is reset.
        circleView.animation?.cancel()
        circleView.setSelectionRatio(layout.animationFrom)
    }

    override fun onAnimationEnd(animation: Animator) {
        circleView.setSelectionRatio(layout.animationTo)
        // Overrides the animationTo ratio set just above, so the final ratio is always 1.0 or 0.0
        // according to the toggle's state.
        syncWithToggle()
    }

    override fun onAnimationCancel(animation: Animator) {
        syncWithToggle()
    }

    override fun onAnimationRepeat(animation: Animator) {
        // do nothing
    }
}
