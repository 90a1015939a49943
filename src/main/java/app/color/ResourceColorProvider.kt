/*
 * Resolves the color resource id against the given context on each getColor call, then converts
 * the ARGB int through ColorConverter into an RsColor.
 */
package app.color

import android.content.Context
import app.graphics.shape.ColorConverter
import app.graphics.shape.RsColor

internal data class ResourceColorProvider(val resId: Int) : ColorProvider {
    override fun getColor(context: Context): RsColor =
        ColorConverter.fromArgb(ColorResolver.resolveColor(context, resId))

    override fun toString(): String = "ResourceColorProvider(resId=$resId)"
}
