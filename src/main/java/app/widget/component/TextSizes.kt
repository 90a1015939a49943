package app.widget.component

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import app.chart3.LocalTemplateStyles
import app.chart3.TemplateStyle

/**
 * Text sizes of the widget texts, by the size class of the widget being drawn. The user's font
 * scale is followed up to [MAX_FONT_SCALE] only, so large font settings still fit the widget.
 */
object TextSizes {

    /** The big numbers of a time, e.g. "2" and "35" of "2 h 35 min". */
    @JvmStatic
    @Composable
    fun resolveNumberDimension(context: Context, text: String): TextUnit =
        capped(context, if (isSmall()) 22f else 28f, text.length)

    /** Titles of messages and widgets. */
    @JvmStatic
    @Composable
    fun resolveTitleDimension(context: Context): TextUnit =
        capped(context, if (isSmall()) 14f else 16f, 0)

    /** Body text: messages, units and the remaining-time label. */
    @JvmStatic
    @Composable
    fun resolveComposeDimension(context: Context, text: String): TextUnit =
        capped(context, if (isSmall()) 12f else 14f, 0)

    /** Labels in lists and legends: app names and their times. */
    @JvmStatic
    @Composable
    fun resolveLayoutDimension(context: Context, text: String): TextUnit =
        capped(context, if (isSmall()) 11f else 12f, 0)

    @Composable
    private fun isSmall(): Boolean {
        val sizeClass = LocalTemplateStyles.current.value
        return sizeClass == TemplateStyle.SMALL || sizeClass == TemplateStyle.COVER
    }

    /**
     * [size] in sp, shrunk when the font scale is above [MAX_FONT_SCALE], and by a tenth for each
     * of [digits] beyond [SHORT_NUMBER] (down to 70 %), so a long number stays on its line.
     */
    private fun capped(context: Context, size: Float, digits: Int): TextUnit {
        val fontScale = context.resources.configuration.fontScale
        val scaleFix = if (fontScale > MAX_FONT_SCALE) MAX_FONT_SCALE / fontScale else 1f
        val lengthFix = (1f - 0.1f * (digits - SHORT_NUMBER).coerceAtLeast(0)).coerceAtLeast(0.7f)
        return (size * scaleFix * lengthFix).sp
    }

    private const val MAX_FONT_SCALE = 1.3f
    private const val SHORT_NUMBER = 4
}
