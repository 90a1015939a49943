/*
 * Exposes a Collector's forward or inverse converter, chosen by kind, as a one-argument function
 * clamped to the owner's min and max.
 */
package app.colorspace

import app.forest.coroutine.WidgetHelper

class ColorSpaceFunction(
    val owner: Collector,
    val kind: Int
) : Function1<Any?, Any?> {
    override fun invoke(p: Any?): Any? {
        return when (kind) {
            0 -> {
                val t = (p as Number).toDouble()
                // Input is clamped before conversion here, while the inverse branch clamps after.
                owner.forward.convert(WidgetHelper.coerceInDouble(t, owner.min, owner.max))
            }
            else -> {
                val t = (p as Number).toDouble()

                val converted = owner.inverse.convert(t)
                WidgetHelper.coerceInDouble(converted, owner.min, owner.max)
            }
        }
    }
}
