package app.chart3

import androidx.compose.ui.text.font.FontFamily
import androidx.glance.unit.ColorProvider
import app.device.ComposeText

/**
 * Defaults are size 4 and weight 1. Both can be changed after construction.
 */
open class StyledText (
    val text: String,
    val style: ColorProvider? = null,
    var size: Int = 4,
    val fontFamily: FontFamily = FontFamily.Default,
    var weight: Int = 1
): ComposeText() {
    val maxLines: Int = 1
    val softWrap: Boolean = true
    var minLines: Int = 1

    init {
        require(text != null)
    }
}
