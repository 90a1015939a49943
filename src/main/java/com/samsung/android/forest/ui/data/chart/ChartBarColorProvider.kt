package com.samsung.android.forest.ui.data.chart

import androidx.annotation.ColorRes
import com.samsung.android.forest.R
import ui.chart.BarFill
import ui.chart.BarStyle
import ui.chart.GradientBackground

/**
 * ChartBarColorProvider maps chart-specific outcomes and bar types to fill models.
 */
class ChartBarColorProvider {

    /**
     * Returns the gradient fill for a given chart outcome.
     */
    fun fillOfGradient(
        outcome: ChartResult,
    ): BarFill = when (outcome) {
        // Start colors match fillOfSolid for the same outcome, so gradient and solid bars begin on
        // one color; change both together.
        ChartResult.SUCCESS ->
            GradientBackground(
                R.color.dw_status_good_color,
                R.color.dw_status_good_gradation_color,
            )

        ChartResult.FAIL ->
            GradientBackground(
                R.color.dw_status_bad_color,
                R.color.dw_status_bad_gradation_color,
            )

        // NONE uses the basic data-type colors, as the flag overload does when neither status flag
        // is set.
        ChartResult.NONE ->
            GradientBackground(
                R.color.dw_data_type_basic_color,
                R.color.dw_data_type_basic_gradient_color,
            )
    }

    /**
     * Returns the solid fill for a given chart outcome.
     */
    @ColorRes
    fun fillOfSolid(outcome: ChartResult): Int = when (outcome) {
        // Each solid color is the start color of the matching gradient in fillOfGradient.
        ChartResult.SUCCESS -> R.color.dw_status_good_color
        ChartResult.FAIL -> R.color.dw_status_bad_color
        ChartResult.NONE -> R.color.dw_data_type_basic_color
    }

    /**
     * Resolves the gradient from the flags of the bar type: 0x400 picks the bad colors,
     * 0x200 the good ones, anything else the basic ones.
     */
    fun fillOfGradient(
        barType: BarStyle,
    ): BarFill = when {
        (barType.flags and 0x400) != 0 ->
            GradientBackground(
                R.color.dw_status_bad_color,
                R.color.dw_status_bad_gradation_color,
            )

        (barType.flags and 0x200) != 0 ->
            GradientBackground(
                R.color.dw_status_good_color,
                R.color.dw_status_good_gradation_color,
            )

        else ->
            GradientBackground(
                R.color.dw_data_type_basic_color,
                R.color.dw_data_type_basic_gradient_color,
            )
    }
}
