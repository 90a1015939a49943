package theme

import androidx.compose.runtime.staticCompositionLocalOf

/**
 * Colors of the widget being drawn, provided by the widget frame; null outside a frame, where
 * texts and icons keep their own colors or the platform defaults.
 */
val LocalWidgetColors = staticCompositionLocalOf<WidgetColors?> { null }
