package app.insight

import androidx.annotation.ColorRes

/** The colour resources of an insight card's gradient: where it starts and where it ends. */
data class ColorResPair(@ColorRes val start: Int, @ColorRes val end: Int)
