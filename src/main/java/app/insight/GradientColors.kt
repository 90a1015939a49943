package app.insight

import androidx.annotation.ColorInt

/** The resolved colours of an insight card's gradient, from its start to its end. */
data class GradientColors(@JvmField @ColorInt val start: Int, @JvmField @ColorInt val end: Int)
