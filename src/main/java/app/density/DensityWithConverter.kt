/*
 * Supplies density and fontScale, and toPx converts only sp-typed packed text units by passing
 * their value through converter; any other type throws IllegalStateException.
 */
package app.density

import app.fontscale.FontScaleConverter

data class DensityWithConverter constructor(
    override val density: Float,
    override val fontScale: Float,
    val converter: FontScaleConverter,
) : Density {

    override fun toPx(textUnit: Long): Float {
        if (!SpType.matches(SpValue.typeOf(textUnit), 4294967296L)) {
            throw IllegalStateException("Only Sp can convert to Px")
        }
        return converter.convert(SpValue.valueOf(textUnit))
    }
}
