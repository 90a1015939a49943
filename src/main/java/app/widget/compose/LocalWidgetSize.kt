package app.widget.compose

import androidx.compose.runtime.staticCompositionLocalOf

/**
 * Size of the widget being drawn, in dp.
 */
data class WidgetDpSize(val width: Float, val height: Float)

/**
 * The drawn widget's size; the Glance widgets provide the size Glance lays them out at, and the
 * settings preview keeps zero.
 */
val LocalWidgetSize = staticCompositionLocalOf { WidgetDpSize(0f, 0f) }
