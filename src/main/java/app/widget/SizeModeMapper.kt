/*
 * Maps a layout dimension to a size mode: ExpandDimension gives EXPAND, and anything else gives
 * WRAP.
 */
package app.widget

import app.layout.Dimension
import app.layout.ExpandDimension
import app.sizing.SizeMode

object SizeModeMapper {
    fun toSizeMode(dimension: Dimension) = if (dimension is ExpandDimension) SizeMode.EXPAND else SizeMode.WRAP
}
