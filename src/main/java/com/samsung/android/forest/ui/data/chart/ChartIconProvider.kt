package com.samsung.android.forest.ui.data.chart

import com.samsung.android.forest.R

/**
 * ChartIconProvider maps chart outcomes to icon indicators.
 */
class ChartIconProvider {

    /**
     * Returns the icon/color pair for a given chart outcome, if any.
     */
    fun resOf(outcome: ChartResult): IconSpec? = when (outcome) {
        // The icon color is the same status color used for bars of this outcome.
        ChartResult.SUCCESS ->
            IconSpec(
                drawableResId = R.drawable.ic_dw_ic_done,
                colorResId = R.color.dw_status_good_color,
            )

        ChartResult.FAIL ->
            IconSpec(
                drawableResId = R.drawable.ic_dw_ic_failed,
                colorResId = R.color.dw_status_bad_color,
            )

        // NONE has no icon, so callers must handle a null result.
        ChartResult.NONE -> null
    }
}
