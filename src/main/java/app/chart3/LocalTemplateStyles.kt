package app.chart3

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.os.Bundle
import androidx.compose.runtime.staticCompositionLocalOf

/**
 * Size and host class of the widget being drawn: [REGULAR], [SMALL] (about one cell wide, room for
 * the body only) or [COVER] (the cover or lock screen, where taps go through the keyguard).
 */
class TemplateStyle(val value: Int) {
    /** The same class, under the name the screen time widget reads. */
    val mode: Int
        get() = value

    /** The same class, under the name the click intents read. */
    val type: Int
        get() = value

    companion object {
        const val REGULAR = 1
        const val SMALL = 2
        const val COVER = 4

        /**
         * The class of a placed widget from the options its host reports.
         */
        fun fromOptions(options: Bundle?): TemplateStyle {
            if (options == null) return TemplateStyle(REGULAR)
            val category = options.getInt(AppWidgetManager.OPTION_APPWIDGET_HOST_CATEGORY, 0)
            if (category and AppWidgetProviderInfo.WIDGET_CATEGORY_KEYGUARD != 0) {
                return TemplateStyle(COVER)
            }
            val minWidth = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH, 0)
            return TemplateStyle(if (minWidth in 1 until SMALL_WIDTH_DP) SMALL else REGULAR)
        }

        private const val SMALL_WIDTH_DP = 110
    }
}

/**
 * Class of the widget in the current composition; the settings preview keeps the default.
 */
val LocalTemplateStyles = staticCompositionLocalOf { TemplateStyle(TemplateStyle.REGULAR) }

/**
 * How a widget's graphs are colored: [FULL] in the app's data colors, [MONO] in their tonal
 * variants for hosts that draw widgets in one tone.
 */
class ColorMode(val value: Int) {
    companion object {
        const val FULL = 1
        const val MONO = 2
    }
}

/**
 * Color mode of the widget in the current composition; widgets are drawn in full color unless
 * their host asks otherwise.
 */
val LocalColorMode = staticCompositionLocalOf { ColorMode(ColorMode.FULL) }
