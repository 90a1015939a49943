package theme

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.glance.unit.ColorProvider
import app.forest.coroutine.WidgetHelper
import com.samsung.android.forest.R
import com.samsung.android.forest.domain.model.widget.WidgetSettingModel

/**
 * The colors a widget is drawn with under its settings: light or dark (colorMode, see
 * WidgetHelper.isDarkMode) and the background opacity (alpha, in percent).
 */
data class WidgetColors(
    val background: Color,
    val textColor: ColorProvider,
    val subTextColor: ColorProvider,
    val contentColor: ColorProvider,
    val appNameColor: ColorProvider,
    val etcColor: ColorProvider,
    val iconColor: ColorProvider,
)

object WidgetThemes {

    /**
     * The colors of a widget with [setting]; a dark widget has a black background and light text.
     */
    @JvmStatic
    fun getWidgetColors(context: Context, setting: WidgetSettingModel): WidgetColors {
        val dark = WidgetHelper.isDarkMode(context, setting)
        val alpha = setting.alpha.coerceIn(0, 100) / 100f
        val text = ColorProvider(if (dark) R.color.widget_text_color_dark else R.color.widget_text_color)
        return WidgetColors(
            background = (if (dark) Color.Black else Color.White).copy(alpha = alpha),
            textColor = text,
            subTextColor = ColorProvider(WidgetHelper.getSubtextColor(context, setting)),
            contentColor = ColorProvider(
                if (dark) R.color.widget_inside_background_color_dark else R.color.widget_inside_background_color
            ),
            appNameColor = text,
            etcColor = ColorProvider(R.color.dw_widget_screen_time_other_bar_color),
            iconColor = ColorProvider(R.color.widget_ic_digital_wellbeing_color),
        )
    }

    /**
     * [getWidgetColors], kept across recompositions while [setting] and the night mode stay the
     * same.
     */
    @JvmStatic
    @Composable
    fun rememberColors(context: Context, setting: WidgetSettingModel): WidgetColors {
        val dark = WidgetHelper.isDarkMode(context, setting)
        return remember(setting, dark) { getWidgetColors(context, setting) }
    }
}
