package app.chart3

import androidx.compose.ui.text.font.FontFamily
import androidx.glance.unit.ColorProvider
import app.widget.data.ContentData

/**
 * Defaults are text type 4 and weight 1. Both can be changed after construction.
 */
open class StyledText (
    val text: String,
    val color: ColorProvider? = null,
    var textType: Int = 4,
    val fontFamily: FontFamily = FontFamily.Default,
    var weight: Int = 1,
    maxLines: Int = 1
): ContentData() {
    var maxLines: Int = maxLines
    val softWrap: Boolean = true
    var minLines: Int = 1

    init {
        require(text != null)
    }
}
