package app.graphics.shape

import androidx.compose.ui.graphics.Color

/**
 * A color in packed Compose form ([color]), as the widget modifier chain takes it.
 */
class ColorOps(val color: Long) {

    companion object {
        /**
         * [color] with its alpha replaced by [alpha] (0 to 1); a value outside that range is
         * clamped.
         */
        @JvmStatic
        fun withAlpha(color: Long, alpha: Float): Long =
            Color(color.toULong()).copy(alpha = alpha.coerceIn(0f, 1f)).value.toLong()
    }
}
