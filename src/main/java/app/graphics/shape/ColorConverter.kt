package app.graphics.shape

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint

/**
 * Conversions between Android ARGB ints and Compose colors.
 */
object ColorConverter {
    /**
     * The Compose color of an ARGB int.
     */
    @JvmStatic
    fun toColor(argb: Int): Color = Color(argb)

    /**
     * The packed form of an ARGB int, as the widget modifier chain takes colors.
     */
    @JvmStatic
    fun fromArgb(argb: Int): Long = Color(argb).value.toLong()

    /**
     * A new Compose paint with default settings.
     */
    @JvmStatic
    fun newPaint(): Paint = Paint()
}
