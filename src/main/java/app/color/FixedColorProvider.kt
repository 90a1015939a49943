/*
 * Supplies a color that never changes: getColor ignores the context and returns the stored
 * RsColor, and data-class equality compares that color.
 */
package app.color

import android.content.Context
import app.graphics.shape.RsColor

internal data class FixedColorProvider(val color: RsColor) : ColorProvider {
    override fun getColor(context: Context): RsColor = color

    override fun toString(): String = "FixedColorProvider(color=${color})"
}
