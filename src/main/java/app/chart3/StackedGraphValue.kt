package app.chart3

import androidx.compose.ui.graphics.Color

/**
 * A value of a stacked graph with its color and optional description.
 */
data class StackedGraphValue(
    val value: Float,
    val color: Color,
    val description: StyledText?
)
