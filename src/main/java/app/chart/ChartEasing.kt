package app.chart

import android.view.animation.PathInterpolator
import com.github.mikephil.charting.animation.Easing

/**
 * The easing of the charts' grow-in animation: the bars rise quickly and settle softly at their
 * height (a decelerating cubic curve).
 */
class ChartEasing : Easing.EasingFunction {
    private val curve = PathInterpolator(0.22f, 0.25f, 0f, 1f)

    override fun getInterpolation(input: Float): Float = curve.getInterpolation(input)
}
