/*
 * Outcomes of a chart entry; NONE draws basic colors and no icon.
 */
package com.samsung.android.forest.ui.data.chart

enum class ChartResult {
    NONE,
    FAIL,
    SUCCESS
}
